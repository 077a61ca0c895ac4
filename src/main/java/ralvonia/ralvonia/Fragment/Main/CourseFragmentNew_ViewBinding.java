/*
 * Binds the views of a CourseFragmentNew from its root view into the fragment's fields and wires
 * the search icon's click to onViewClicked; unbind reverses all of it. The constructor must run on
 * the UI thread. unbind may be called only once, since it throws when target is already null.
 */
package ralvonia.ralvonia.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.ralvonia.R;
import ralvonia.ralvonia.View.DropDownMenu;

public class CourseFragmentNew_ViewBinding<T extends CourseFragmentNew> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View ivSrarchClickView;

  @UiThread
  public CourseFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout, and the message
    // names the field.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.iv_srarch, "field 'ivSrarch' and method 'onViewClicked'");
    target.ivSrarch = Utils.castView(view, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    ivSrarchClickView = view;
    // A debouncing listener, so a rapid repeat tap is dropped rather than calling onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled and the listener removed so that after unbind neither the fragment nor
    // this binding holds the views.
    target.dropDownMenu = null;
    target.ivSrarch = null;
    target.tvCenter = null;

    ivSrarchClickView.setOnClickListener(null);
    ivSrarchClickView = null;

    this.target = null;
  }
}
