/*
 * Binds the views of HideImageActivity's layout to the activity's fields and sends clicks on eight
 * of them to its single onViewClicked handler. The constructor looks up each view under source and
 * casts it to the field's declared type. For clickable views it also keeps the view in a private
 * field, so unbind can detach the listener later. unbind reverses all of this: it clears every
 * target field, removes the eight listeners and drops the target, so it can succeed only once per
 * binding.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.ralvonia.R;

public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Each private View field holds one clickable view, so unbind can still reach it after the
   * matching field on the target has been cleared.
   */
  private View view2131296773;

  private View view2131297061;

  private View view2131297064;

  private View view2131297062;

  private View view2131297060;

  private View view2131297063;

  private View view2131297322;

  private View view2131297360;

  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so its value is copied into the matching private
    // field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296773 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onViewClicked once; the clicked view is passed on as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no private field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_image, "field 'rlHideImage' and method 'onViewClicked'");
    target.rlHideImage = Utils.castView(view, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.rlHideUsre = Utils.findRequiredViewAsType(source, R.id.rl_hide_usre, "field 'rlHideUsre'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_pwd, "field 'rlHidePwd' and method 'onViewClicked'");
    target.rlHidePwd = Utils.castView(view, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_name, "field 'rlHideName' and method 'onViewClicked'");
    target.rlHideName = Utils.castView(view, R.id.rl_hide_name, "field 'rlHideName'", RelativeLayout.class);
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to TextView rather than EditText, so this compiles only if the activity declares
    // etEmail as TextView or a supertype; an EditText in the layout still passes the cast because
    // it extends TextView.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_email, "field 'rlHideEmail' and method 'onViewClicked'");
    target.rlHideEmail = Utils.castView(view, R.id.rl_hide_email, "field 'rlHideEmail'", RelativeLayout.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_phone, "field 'rlHidePhone' and method 'onViewClicked'");
    target.rlHidePhone = Utils.castView(view, R.id.rl_hide_phone, "field 'rlHidePhone'", RelativeLayout.class);
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // tvUserNaem is clickable too, so it takes the last of the eight listener fields.
    view = Utils.findRequiredView(source, R.id.tv_userNaem, "field 'tvUserNaem' and method 'onViewClicked'");
    target.tvUserNaem = Utils.castView(view, R.id.tv_userNaem, "field 'tvUserNaem'", TextView.class);
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws IllegalStateException instead of clearing
   * anything twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any code in the activity that reads these fields gets null, so views must not be
    // used once unbinding has run.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlHideImage = null;
    target.tvUser = null;
    target.rlHideUsre = null;
    target.rlHidePwd = null;
    target.etName = null;
    target.rlHideName = null;
    target.etEmail = null;
    target.rlHideEmail = null;
    target.etPhone = null;
    target.rlHidePhone = null;
    target.ivHideImage = null;
    target.tvRight = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvUserNaem = null;

    // Each anonymous listener holds a reference to target, so detaching them lets the activity be
    // released.
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;

    // Nulling target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
