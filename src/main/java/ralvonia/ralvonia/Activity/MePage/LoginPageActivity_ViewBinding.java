/*
 * Binds LoginPageActivity's six annotated views to its fields and sends clicks on the
 * forgot-password row, the login button and the registration text to onViewClicked. The three
 * clickable views are also kept in private fields, so unbind can remove their listeners after
 * clearing the activity's fields. unbind then nulls target, so a second call throws
 * IllegalStateException.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.ralvonia.R;

public class LoginPageActivity_ViewBinding<T extends LoginPageActivity> implements Unbinder {
  protected T target;

  private View view2131296872;

  private View view2131296417;

  private View view2131297321;

  /**
   * Every id must exist in source, or the lookup fails and names the field from its description
   * string; only the clickable views are also stored in this class.
   */
  @UiThread
  public LoginPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_forget_pwd, "field 'LlForgetPwd' and method 'onViewClicked'");
    target.LlForgetPwd = Utils.castView(view, R.id.ll_forget_pwd, "field 'LlForgetPwd'", RelativeLayout.class);
    view2131296872 = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled, so a
    // quick double tap on the login button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClicked'");
    target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
    view2131297321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The fields are cleared first, then the listeners, because the listeners hold target; nulling
   * target at the end makes the guard reject a second call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.etUser = null;
    target.etPwd = null;
    target.LlForgetPwd = null;
    target.btLogin = null;
    target.tvRegistered = null;

    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131297321.setOnClickListener(null);
    view2131297321 = null;

    this.target = null;
  }
}
