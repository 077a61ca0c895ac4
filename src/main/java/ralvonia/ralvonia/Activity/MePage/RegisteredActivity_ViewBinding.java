/*
 * Connects the registration screen's views to fields on a RegisteredActivity and sends clicks on
 * its two buttons to the activity's onViewClicked. The constructor looks up each required view
 * under source and throws if an id is missing or the view has the wrong type. It keeps the two
 * clickable views so unbind can later detach their listeners. unbind may run only once; a second
 * call throws because target has already been cleared.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.ralvonia.R;

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's listener after the matching field on target has
   * been set to null.
   */
  private View btValidationClickView;

  private View btRegisteredClickView;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etUserZh = Utils.findRequiredViewAsType(source, R.id.et_user_zh, "field 'etUserZh'", EditText.class);
    target.etUserSj = Utils.findRequiredViewAsType(source, R.id.et_user_sj, "field 'etUserSj'", EditText.class);
    target.etUserYx = Utils.findRequiredViewAsType(source, R.id.et_user_yx, "field 'etUserYx'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    // One lookup serves both the btValidation field and the click listener, and the description
    // names both, so a missing-id error points at the field and the method.
    view = Utils.findRequiredView(source, R.id.bt_validation, "field 'btValidation' and method 'onViewClicked'");
    target.btValidation = Utils.castView(view, R.id.bt_validation, "field 'btValidation'", Button.class);
    btValidationClickView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once. Both buttons call the same method, which must
    // tell them apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_registered, "field 'btRegistered' and method 'onViewClicked'");
    target.btRegistered = Utils.castView(view, R.id.bt_registered, "field 'btRegistered'", Button.class);
    btRegisteredClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_number = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'll_number'", LinearLayout.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.ll_validation = Utils.findRequiredViewAsType(source, R.id.ll_validation, "field 'll_validation'", LinearLayout.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views are, so any later call finds null and throws instead
    // of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserZh = null;
    target.etUserSj = null;
    target.etUserYx = null;
    target.etPwd = null;
    target.etValidation = null;
    target.btValidation = null;
    target.btRegistered = null;
    target.ll_number = null;
    target.ll_email = null;
    target.ll_validation = null;
    target.ll_account = null;

    // The anonymous listeners capture target, so removing them drops the last references these
    // views hold to the activity.
    btValidationClickView.setOnClickListener(null);
    btValidationClickView = null;
    btRegisteredClickView.setOnClickListener(null);
    btRegisteredClickView = null;
  }
}
