/*
 * Wires the views of AboutActivity's layout into its fields and connects the back button to
 * onViewClicked; unbind reverses all of it. The constructor requires every id to exist with the
 * expected type. It also keeps the back view so unbind can later remove its click listener. After
 * unbind the target is null, so a second unbind throws IllegalStateException.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.ralvonia.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * This is held only so unbind can detach the click listener that the constructor installed.
   */
  private View view2131296773;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296773 = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap reaches
    // onViewClicked, and therefore finish, just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvAboutContent = Utils.findRequiredViewAsType(source, R.id.tv_about_content, "field 'tvAboutContent'", TextView.class);
    target.tvAboutCopyright = Utils.findRequiredViewAsType(source, R.id.tv_about_copyright, "field 'tvAboutCopyright'", TextView.class);
    target.tvAboutName = Utils.findRequiredViewAsType(source, R.id.tv_about_name, "field 'tvAboutName'", TextView.class);
    target.aboutName = Utils.findRequiredViewAsType(source, R.id.about_name, "field 'aboutName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, a repeated call is caught here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivAbout = null;
    target.tvVersion = null;
    target.tvAboutContent = null;
    target.tvAboutCopyright = null;
    target.tvAboutName = null;
    target.aboutName = null;

    view2131296773.setOnClickListener(null);
    view2131296773 = null;

    this.target = null;
  }
}
