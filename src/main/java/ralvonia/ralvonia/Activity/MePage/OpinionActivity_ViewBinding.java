/*
 * Binds OpinionActivity's five view fields to views found under a root view. Clicks on the back
 * image and on the submit button both go to the activity's onViewClicked(View), which gets the
 * clicked view and can tell the two apart by id. The constructor runs on the UI thread once the
 * layout is inflated. unbind undoes everything once: it nulls the fields, detaches both listeners
 * and then clears target.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.ralvonia.R;
import ralvonia.ralvonia.View.AnFQNumEditText;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
  protected T target;

  /**
   * References to the two clickable views are kept because unbind nulls the target's fields before
   * it removes the listeners.
   */
  private View view2131296773;

  private View view2131296421;

  @UiThread
  public OpinionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this text if iv_back is absent; the view is then cast to ImageView for the field
    // and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and the activity switches on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A missing id or a view of another class fails here, and the message names the field.
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'etOpinion'", AnFQNumEditText.class);
    target.etEmailNumber = Utils.findRequiredViewAsType(source, R.id.et_email_number, "field 'etEmailNumber'", EditText.class);
    // Same pattern as the back image: bt_opinion is both a bound field and a click source, so it
    // is kept as well.
    view = Utils.findRequiredView(source, R.id.bt_opinion, "field 'btOpinion' and method 'onViewClicked'");
    target.btOpinion = Utils.castView(view, R.id.bt_opinion, "field 'btOpinion'", Button.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is null after the first one, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etOpinion = null;
    target.etEmailNumber = null;
    target.btOpinion = null;

    // Both listeners are cleared so neither view keeps the anonymous listener that captured the
    // activity.
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;

    this.target = null;
  }
}
