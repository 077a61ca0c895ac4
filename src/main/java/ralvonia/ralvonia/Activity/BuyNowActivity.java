/*
 * Shows an order confirmation screen for one of four purchase kinds and drives the purchase
 * through the backend. onCreate reads the intent extras and shows only the block that matches
 * type_pay. It fills the price and item details either from a pending order being paid again or
 * from a course entity, and for a course it also loads the user's coupons. The buy button leads to
 * one of three requests: paying an existing order again, re-checking an order id already obtained,
 * or submitting a new order. Both order requests share orderCallback, which stores the returned
 * order id and then asks the backend for the payment status, and a successful status posts an
 * EventBus event and closes the screen.
 */
package ralvonia.ralvonia.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ralvonia.ralvonia.Entity.AnewPayEntity;
import ralvonia.ralvonia.Entity.CoursePlayEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.Utils;
import ralvonia.ralvonia.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即购买（课程、会员、充值、订单重新支付）
 * 支付宝/微信的 SDK 不在此处：下单后直接向后台查询支付状态。
 */
public class BuyNowActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.playNum)
    TextView playNum;
    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;
    @BindView(R.id.wxpay_layout)
    RelativeLayout wxpayLayout;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.iv_pay_associator)
    CircleImageView ivPayAssociator;
    @BindView(R.id.tv_pay_associator)
    TextView tvPayAssociator;
    @BindView(R.id.tv_states_vip)
    TextView tvStatesVip;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_test_lecturer)
    TextView tvTestLecturer;
    @BindView(R.id.test_name)
    TextView testName;
    @BindView(R.id.play_test_num)
    TextView playTestNum;
    @BindView(R.id.ll_test_zong)
    LinearLayout llTestZong;
    @BindView(R.id.tv_monewy_vip)
    TextView tvMonewyVip;
    @BindView(R.id.tv_date_vip)
    TextView tvDateVip;
    @BindView(R.id.ll_associator)
    LinearLayout llAssociator;
    @BindView(R.id.ll_course_zong)
    LinearLayout llCourseZong;
    @BindView(R.id.et_account_pay)
    EditText etAccountPay;
    @BindView(R.id.ll_acount_pay)
    LinearLayout llAcountPay;
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;

    /**
     * typePay picks the visible block and is sent as type_pay. anew equal to "anew" sends the buy
     * button to the repay request. payType starts as ALIPAY and changes only through setPayType.
     * orderId stays null until orderCallback stores the backend's id, and after that further buy
     * clicks only query the status. couponCode stays empty unless useCoupon succeeds.
     */
    private String typePay, anew, payType = "ALIPAY", orderId, couponCode = "";
    /**
     * Coupon list from the last successful queryCoupon response; it is null until then, and the
     * rl_favorable click treats null the same as an empty list.
     */
    private JSONArray coupons;
    /**
     * Course being bought; it is read only when anewOrder is absent, and its course id is sent
     * with the new-order and coupon requests.
     */
    private CoursePlayEntity.EntityBean buyEntity;
    /**
     * Pending order being paid again; when present it supplies all displayed details and the price
     * in place of buyEntity.
     */
    private AnewPayEntity.EntityBean anewOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        ButterKnife.bind(this);
        tvTitle.setText("确认订单");
        // getExtras is dereferenced directly, so the starting intent must carry extras. The
        // type_pay values COURSE, MEMBER, Test and ACCOUNT each reveal exactly one block, and any
        // other value hides all four.
        Bundle extras = getIntent().getExtras();
        typePay = extras.getString("type_pay");
        anew = extras.getString("anew");
        buyEntity = (CoursePlayEntity.EntityBean) extras.getSerializable("buy_entity");
        anewOrder = (AnewPayEntity.EntityBean) extras.getSerializable("aneworder");
        llCourseZong.setVisibility(TextUtils.equals(typePay, "COURSE") ? View.VISIBLE : View.GONE);
        llAssociator.setVisibility(TextUtils.equals(typePay, "MEMBER") ? View.VISIBLE : View.GONE);
        llTestZong.setVisibility(TextUtils.equals(typePay, "Test") ? View.VISIBLE : View.GONE);
        llAcountPay.setVisibility(TextUtils.equals(typePay, "ACCOUNT") ? View.VISIBLE : View.GONE);
        // The price is the pending order's sum, or for a course bargainSumMoney when the bargain
        // extra is above zero and the course's current price otherwise; for example bargain 1 with
        // bargainSumMoney 9.9 shows ￥9.9 in both totals.
        double price;
        // Repay path: the same order values go into the course, member, test and amount views so
        // whichever block typePay revealed is filled. The amount field is locked to the order sum,
        // and no coupons are queried here.
        if (anewOrder != null) {
            price = anewOrder.getSumMoney();
            Glide.with(this).load("http://203.0.113.1" + anewOrder.getLogo()).into(courseImage);
            courseName.setText(anewOrder.getCourseName());
            tvLecturer.setText(anewOrder.getTeacherName());
            tvPayAssociator.setText(Constants.NAME);
            tvStatesVip.setText(anewOrder.getCourseName());
            tvMonewyVip.setText("￥" + price);
            testName.setText(anewOrder.getCourseName());
            tvTestLecturer.setText(anewOrder.getTeacherName());
            etAccountPay.setText(String.valueOf(price));
            etAccountPay.setEnabled(false);
        } else {
            // New-purchase path; buyEntity must be non-null here because getCourse is called on it
            // without a check.
            CoursePlayEntity.EntityBean.CourseBean course = buyEntity.getCourse();
            price = extras.getInt("bargain") > 0 ? extras.getDouble("bargainSumMoney") : course.getCurrentPrice();
            Glide.with(this).load("http://203.0.113.1" + course.getLogo()).into(courseImage);
            courseName.setText(course.getCourseName());
            tvLecturer.setText(course.getTeacherName());
            playNum.setText(course.getPageBuycount() + "人购买");
            queryCoupon();
        }
        // Both totals start equal; only a successful useCoupon later replaces the actual amount.
        tvAccount.setText("￥" + price);
        tvActual.setText("￥" + price);
        // Makes the radio images match the ALIPAY default already held in payType.
        setPayType("ALIPAY");
    }

    /**
     * Each payment row and its radio image select the same channel, so either tap target works.
     */
    @OnClick({R.id.iv_back, R.id.alipay_select, R.id.alipay_layout, R.id.wxpay_select, R.id.wxpay_layout, R.id.bt_buy, R.id.rl_favorable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.alipay_select:
            case R.id.alipay_layout:
                setPayType("ALIPAY");
                break;
            case R.id.wxpay_select:
            case R.id.wxpay_layout:
                setPayType("WEIXIN");
                break;
            case R.id.bt_buy:
                // Branch order matters. A repay screen always repays, even after an order id was
                // stored. A new purchase submits once and afterwards only re-queries the payment
                // status for the stored orderId.
                if (TextUtils.equals(anew, "anew")) {
                    anewOrder();
                } else if (orderId != null) {
                    requestData(orderId);
                } else {
                    submitOrder();
                }
                break;
            case R.id.rl_favorable:
                if (coupons == null || coupons.length() == 0) {
                    Utils.setToast(this, "暂无可用优惠券");
                } else {
                    selectCoupon();
                }
                break;
        }
    }

    /**
     * 选择支付方式
     */
    private void setPayType(String type) {
        // Stores the channel and mirrors it in both radio images. Any value other than ALIPAY
        // selects the WeChat row visually, while payType keeps the value passed.
        payType = type;
        boolean alipay = TextUtils.equals(type, "ALIPAY");
        alipaySelect.setSelected(alipay);
        wxpaySelect.setSelected(!alipay);
        alipaySelect.setImageResource(alipay ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background);
        wxpaySelect.setImageResource(alipay ? android.R.drawable.radiobutton_off_background : android.R.drawable.radiobutton_on_background);
    }

    /**
     * 提交新订单
     */
    private void submitOrder() {
        // Sends the current channel and couponCode, which is empty when no coupon was applied; the
        // response goes to orderCallback.
        OkHttpUtils.post().url(Constants.SUBMITORDER)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("type_pay", typePay)
                .addParams("payType", payType)
                .addParams("courseId", String.valueOf(buyEntity.getCourse().getCourseId()))
                .addParams("couponCode", couponCode)
                .build()
                .execute(orderCallback);
    }

    /**
     * 查询优惠券
     */
    private void queryCoupon() {
        // Loads the coupons usable for this course. On success it stores the array and updates the
        // count and availability labels, and on a false success flag it shows the server message.
        // A malformed response is only logged.
        OkHttpUtils.post().url(Constants.COUPON)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(buyEntity.getCourse().getCourseId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "查询优惠券失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                coupons = jsonObject.getJSONArray("entity");
                                tvCoupomNumber.setText("优惠券（" + coupons.length() + "张可用）");
                                tvYwCoupon.setText(coupons.length() > 0 ? "有可用" : "暂无可用");
                            } else {
                                Utils.setToast(BuyNowActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 选择优惠券
     */
    private void selectCoupon() {
        // Titles keep the order of coupons, so the tapped index maps straight back to that entry's
        // couponCode.
        String[] titles = new String[coupons.length()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = coupons.optJSONObject(i).optString("title");
        }
        new AlertDialog.Builder(this).setTitle("选择优惠券").setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                useCoupon(coupons.optJSONObject(which).optString("couponCode"));
            }
        }).show();
    }

    /**
     * 使用优惠券
     */
    private void useCoupon(String code) {
        // Asks the backend to apply a coupon. On success the returned code replaces couponCode and
        // the returned payMoney replaces only the actual amount, while the original total stays
        // shown. A refused request leaves any earlier coupon in place.
        OkHttpUtils.post().url(Constants.USECOUPON)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(buyEntity.getCourse().getCourseId()))
                .addParams("couponCode", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "使用优惠券失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                couponCode = entity.getString("couponCode");
                                tvActual.setText("￥" + entity.getDouble("payMoney"));
                                tvYwCoupon.setText(entity.getString("title"));
                            } else {
                                Utils.setToast(BuyNowActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 订单重新支付
     */
    private void anewOrder() {
        // Repays an existing order under the channel chosen now; no coupon code is sent on this
        // path.
        OkHttpUtils.post().url(Constants.ANEWTWO)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("orderId", String.valueOf(anewOrder.getOrderId()))
                .addParams("payType", payType)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(orderCallback);
    }

    /**
     * Shared by submitOrder and anewOrder, so both paths end in the same status query.
     */
    private final StringCallback orderCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e("TAG", "提交订单失败==" + e);
            Utils.setToast(BuyNowActivity.this, "提交订单失败");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("success")) {
                    // The assignment stores the returned id before the status query, so the next
                    // buy click takes the orderId branch instead of creating another order.
                    requestData(orderId = jsonObject.getJSONObject("entity").getString("orderId"));
                } else {
                    Utils.setToast(BuyNowActivity.this, jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 查询支付状态
     */
    private void requestData(String orderId) {
        // message is read before the success check, so a response without a message field skips
        // both branches and ends in the JSONException handler.
        OkHttpUtils.post().url(Constants.REQUESTDATA)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("orderId", orderId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "支付状态查询失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            if (jsonObject.getBoolean("success")) {
                                // Other screens are told about the payment through the payzf event
                                // before this one closes. On failure the screen stays open, and a
                                // later buy click repeats this query.
                                EventBus.getDefault().post(new MessageEvent("payzf", "payzf"));
                                Utils.setToast(BuyNowActivity.this, message);
                                finish();
                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
