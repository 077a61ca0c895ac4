/*
 * Fills one order row and maps the server's state code to a display label. It shows the cancel and
 * pay buttons only for unpaid orders and registers those buttons for child-click handling.
 */
package ralvonia.ralvonia.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import ralvonia.ralvonia.Entity.MyOrderEntity;
import ralvonia.ralvonia.R;

/**
 * 我的订单的适配器
 */
public class OrderAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.OrderListBean, BaseViewHolder> {

    public OrderAdapter(int layoutResId, @Nullable List<MyOrderEntity.EntityBean.OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.OrderListBean item) {
        // The three known codes map to labels; any other code, including null, is shown as it is,
        // e.g. "REFUND" displays "REFUND".
        String states = item.getStates();
        String stateText;
        if (TextUtils.equals(states, "INIT")) {
            stateText = "未支付";
        } else if (TextUtils.equals(states, "SUCCESS")) {
            stateText = "已支付";
        } else if (TextUtils.equals(states, "CANCEL")) {
            stateText = "已取消";
        } else {
            stateText = states;
        }
        // Only INIT (unpaid) orders can be cancelled or paid, so both buttons are hidden for every
        // other state.
        boolean init = TextUtils.equals(states, "INIT");
        helper.setText(R.id.tv_order_number, "订单号：" + item.getOrderNo())
                .setText(R.id.tv_order_name, item.getCourseName())
                .setText(R.id.tv_order_money, "￥" + item.getSumMoney())
                .setText(R.id.tv_order_state, stateText)
                .setText(R.id.tv_order_time, item.getCreateTime());
        helper.getView(R.id.bt_order_cancel).setVisibility(init ? View.VISIBLE : View.GONE);
        helper.getView(R.id.bt_order_pay).setVisibility(init ? View.VISIBLE : View.GONE);
        // Both listeners are registered even when the buttons are GONE; hidden views receive no
        // taps, so the owning screen's child-click handler only sees clicks from INIT rows.
        helper.addOnClickListener(R.id.bt_order_cancel);
        helper.addOnClickListener(R.id.bt_order_pay);
    }
}
