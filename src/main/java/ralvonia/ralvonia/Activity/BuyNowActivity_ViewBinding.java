/*
 * Connects the buy-now screen's layout to its activity. The constructor finds each view by id in
 * the source view and stores it in the matching field of the target activity. For seven clickable
 * views it also keeps a private reference and installs a click listener that forwards to
 * target.onViewClicked. unbind reverses this: it nulls the activity's view fields, detaches and
 * drops the seven listeners, then clears target. The constructor must run on the UI thread after
 * the layout exists, and unbind can succeed only once per binding instance.
 */
package ralvonia.ralvonia.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.ralvonia.R;
import ralvonia.ralvonia.View.CircleImageView;

public class BuyNowActivity_ViewBinding<T extends BuyNowActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept apart from target.ivBack so that unbind can still remove the listener after the activity
   * field is cleared; every other *Clickable field follows the same rule.
   */
  private View ivBackClickable;

  private View alipaySelectClickable;

  private View alipayLayoutClickable;

  private View wxpaySelectClickable;

  private View wxpayLayoutClickable;

  private View btBuyClickable;

  private View rlFavorableClickable;

  /**
   * Every listed id must exist in source. findRequiredView throws when a view is missing and puts
   * the quoted description in the message, so a layout that drops one of these ids fails here
   * rather than later with a null field.
   */
  @UiThread
  public BuyNowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // raw view is also needed to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickable = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a fast
    // double tap reaches onViewClicked once. All seven listeners share that one handler, so it
    // must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    // The Alipay select icon and its surrounding layout both report to the same handler, so a tap
    // on either one reaches onViewClicked with a different view.
    view = Utils.findRequiredView(source, R.id.alipay_select, "field 'alipaySelect' and method 'onViewClicked'");
    target.alipaySelect = Utils.castView(view, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    alipaySelectClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onViewClicked'");
    target.alipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    alipayLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WeChat pay pair is wired exactly like the Alipay pair above, so the handler sees four
    // possible payment-choice views.
    view = Utils.findRequiredView(source, R.id.wxpay_select, "field 'wxpaySelect' and method 'onViewClicked'");
    target.wxpaySelect = Utils.castView(view, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    wxpaySelectClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_layout, "field 'wxpayLayout' and method 'onViewClicked'");
    target.wxpayLayout = Utils.castView(view, R.id.wxpay_layout, "field 'wxpayLayout'", RelativeLayout.class);
    wxpayLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    // The buy button is both stored and clickable; if its id changes in the layout, this lookup
    // throws before any purchase handling is reachable.
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    btBuyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPayAssociator = Utils.findRequiredViewAsType(source, R.id.iv_pay_associator, "field 'ivPayAssociator'", CircleImageView.class);
    target.tvPayAssociator = Utils.findRequiredViewAsType(source, R.id.tv_pay_associator, "field 'tvPayAssociator'", TextView.class);
    target.tvStatesVip = Utils.findRequiredViewAsType(source, R.id.tv_states_vip, "field 'tvStatesVip'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvTestLecturer = Utils.findRequiredViewAsType(source, R.id.tv_test_lecturer, "field 'tvTestLecturer'", TextView.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.playTestNum = Utils.findRequiredViewAsType(source, R.id.play_test_num, "field 'playTestNum'", TextView.class);
    target.llTestZong = Utils.findRequiredViewAsType(source, R.id.ll_test_zong, "field 'llTestZong'", LinearLayout.class);
    target.tvMonewyVip = Utils.findRequiredViewAsType(source, R.id.tv_monewy_vip, "field 'tvMonewyVip'", TextView.class);
    target.tvDateVip = Utils.findRequiredViewAsType(source, R.id.tv_date_vip, "field 'tvDateVip'", TextView.class);
    target.llAssociator = Utils.findRequiredViewAsType(source, R.id.ll_associator, "field 'llAssociator'", LinearLayout.class);
    target.llCourseZong = Utils.findRequiredViewAsType(source, R.id.ll_course_zong, "field 'llCourseZong'", LinearLayout.class);
    target.etAccountPay = Utils.findRequiredViewAsType(source, R.id.et_account_pay, "field 'etAccountPay'", EditText.class);
    target.llAcountPay = Utils.findRequiredViewAsType(source, R.id.ll_acount_pay, "field 'llAcountPay'", LinearLayout.class);
    target.tvCoupomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupom_number, "field 'tvCoupomNumber'", TextView.class);
    target.tvYwCoupon = Utils.findRequiredViewAsType(source, R.id.tv_yw_coupon, "field 'tvYwCoupon'", TextView.class);
    // rl_favorable gets a listener but no activity field, so rlFavorableClickable is the only
    // reference the binding keeps to it.
    view = Utils.findRequiredView(source, R.id.rl_favorable, "method 'onViewClicked'");
    rlFavorableClickable = view;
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
    // Guard against unbinding twice: after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the activity release its view references once its views are torn
    // down; reading any of them after unbind yields null.
    target.ivBack = null;
    target.tvTitle = null;
    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.alipaySelect = null;
    target.alipayLayout = null;
    target.wxpaySelect = null;
    target.wxpayLayout = null;
    target.tvAccount = null;
    target.tvActual = null;
    target.btBuy = null;
    target.ivPayAssociator = null;
    target.tvPayAssociator = null;
    target.tvStatesVip = null;
    target.tvVipTime = null;
    target.tvTestLecturer = null;
    target.testName = null;
    target.playTestNum = null;
    target.llTestZong = null;
    target.tvMonewyVip = null;
    target.tvDateVip = null;
    target.llAssociator = null;
    target.llCourseZong = null;
    target.etAccountPay = null;
    target.llAcountPay = null;
    target.tvCoupomNumber = null;
    target.tvYwCoupon = null;

    // Each listener is removed before its reference is dropped; otherwise the views would keep the
    // anonymous listeners, which capture target.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
    alipaySelectClickable.setOnClickListener(null);
    alipaySelectClickable = null;
    alipayLayoutClickable.setOnClickListener(null);
    alipayLayoutClickable = null;
    wxpaySelectClickable.setOnClickListener(null);
    wxpaySelectClickable = null;
    wxpayLayoutClickable.setOnClickListener(null);
    wxpayLayoutClickable = null;
    btBuyClickable.setOnClickListener(null);
    btBuyClickable = null;
    rlFavorableClickable.setOnClickListener(null);
    rlFavorableClickable = null;

    // Clearing target last marks the binding as spent for the guard at the top of unbind.
    this.target = null;
  }
}
