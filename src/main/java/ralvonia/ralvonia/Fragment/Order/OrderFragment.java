/*
 * Shows a paged list of the user's orders, filtered by a state string from the fragment arguments,
 * and lets the user cancel an order or pay for it again. initData builds the list and adapter,
 * then getNetData fetches pages of ten. The shared type field records whether a request came from
 * the first load, a refresh or a load-more, so the callback stops the right spinner. parseData
 * appends each successful page to orderList, the list the adapter shows. A "payzf" EventBus event
 * reloads from page one, and row buttons lead to cancelOrder or repayOrder.
 */
package ralvonia.ralvonia.Fragment.Order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ralvonia.ralvonia.Activity.BuyNowActivity;
import ralvonia.ralvonia.Adapter.OrderAdapter;
import ralvonia.ralvonia.Base.BaseFragment;
import ralvonia.ralvonia.Entity.AnewPayEntity;
import ralvonia.ralvonia.Entity.MyOrderEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's child-click listener so that button taps inside a row arrive in
 * onItemChildClick; the listener is attached at the end of initData.
 */
public class OrderFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Filled by ButterKnife in initView and set back to null by unbind in onDestroy, so these
     * views are usable only between those two calls.
     */
    @BindView(R.id.iv_no_order)
    ImageView iv_no_order;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * One-based page number sent with every list request; it is reset to 1 on refresh and on the
     * payzf event, and is raised only in onLoadMore.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last parsed response; it stays 0 until then, so an early load-more
     * sees 1 < 0 as false and requests nothing.
     */
    private int totalPager;
    /**
     * Tells the shared response callback which spinner to stop; the constructor starts it at
     * TYPE_NORMAL, for which neither spinner is stopped.
     */
    private int type;
    private final int TYPE_NORMAL = 1;
    private final int TYPE_REFRESH = 2;
    private final int TYPE_LOADMORE = 3;

    /**
     * Read once from the arguments and passed unchanged as the "state" query parameter on every
     * page request.
     */
    private String state;

    /**
     * The one list the adapter displays; refresh and reload clear it in place rather than
     * replacing it, so the adapter keeps pointing at the same list.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;

    private OrderAdapter orderAdapter;

    /**
     * Shown only while a cancel request is running.
     */
    private ProgressDialog progressDialog;

    /**
     * Returned by ButterKnife.bind and released in onDestroy; a second unbind throws.
     */
    Unbinder unbinder;

    /**
     * The first request made by initData therefore counts as a plain load with no spinner to stop.
     */
    public OrderFragment() {
        type = TYPE_NORMAL;
    }

    @Override
    public View initView() {
        // The bound fields stay null until this bind runs, so initData's use of rv_content and
        // easylayout depends on the view being created first.
        View view = View.inflate(mContext, R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // The fragment must be created with an arguments bundle; without one this line throws
        // NullPointerException.
        state = getArguments().getString("state");
        // The check keeps a repeated initData from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(getActivity());

        // The list is created before the adapter because the adapter is built around this exact
        // list.
        orderList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        orderAdapter = new OrderAdapter(R.layout.item_order, orderList);
        rv_content.setAdapter(orderAdapter);

        // Loads page 1 with type still TYPE_NORMAL.
        getNetData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Requests the next page only while more remain; for example, with totalPager 3
                // and currentPage 3 nothing is sent.
                if (currentPage < totalPager) {
                    ++currentPage;
                    type = TYPE_LOADMORE;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {
                // Clears the rows before the request so that page 1 is not appended after the rows
                // already shown.
                type = TYPE_REFRESH;
                currentPage = 1;
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        orderAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void addOnClick() {

    }

    /**
     * 请求网络数据
     */
    private void getNetData() {
        // GET request carrying token, tokenTime, user id, state and page parameters; the page size
        // is fixed at 10, which matches the paging that totalPager describes.
        OkHttpUtils.get().url(Constants.ORDERALL).
                addParams("token", Constants.getToken()).
                addParams("tokenTime", Constants.getTime()).
                addParams("userId", String.valueOf(Constants.ID)).
                addParams("state", state).
                addParams("pageSize", String.valueOf(10)).
                addParams("currentPage", String.valueOf(currentPage)).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The response can arrive after the fragment has been detached, and
                        // touching its views or context then would fail, so the callback returns
                        // early.
                        if (!isAdded()) {//界面已关闭
                            return;
                        }
                        // Only a load-more or refresh has a spinner running; the first load stops
                        // neither.
                        if (type == TYPE_LOADMORE) {
                            easylayout.loadMoreComplete();
                        } else if (type == TYPE_REFRESH) {
                            easylayout.refreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (!isAdded()) {//界面已关闭
                            return;
                        }
                        if (type == TYPE_LOADMORE) {
                            easylayout.loadMoreComplete();
                        } else if (type == TYPE_REFRESH) {
                            easylayout.refreshComplete();
                        }
                        try {
                            // Every response carries "message" and "success"; if either key is
                            // missing, the JSONException is only logged and the list stays as it
                            // was.
                            JSONObject jsonObject = new JSONObject(s);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                parseData(s);
                            } else {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 解析数据
     *
     * @param s
     */
    private void parseData(String s) {
        // Parses the same response text again, this time into the typed entity.
        Gson gson = new Gson();
        MyOrderEntity myOrderEntity = gson.fromJson(s, MyOrderEntity.class);

        //分页
        MyOrderEntity.EntityBean.PageBean page = myOrderEntity.getEntity().getPage();
        // Saved here so that onLoadMore can tell whether another page exists.
        totalPager = page.getTotalPageSize();
        // On the last page, load-more is turned off; otherwise it is turned back on, because an
        // earlier refresh may have disabled it.
        if (page.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }

        //订单列表
        if (myOrderEntity.getEntity().getOrderList() != null) {
            iv_no_order.setVisibility(View.GONE);
            orderAdapter.addData(myOrderEntity.getEntity().getOrderList());
        } else {
            iv_no_order.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread; the null checks cover an event that arrives before initData has
     * built the list and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent message) {
        // Any other event type is ignored; "payzf" reloads from page 1 with the type left as it
        // was.
        if (message.type.equals("payzf")) {
            if (orderList != null && orderAdapter != null) {
                currentPage = 1;
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                getNetData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no event can reach the fragment after unbind has set its view
        // fields to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the id of the tapped child view; other ids are ignored.
        switch (view.getId()) {
            case R.id.bt_order_cancel://取消订单
                cancelOrder(position);
                break;
            case R.id.bt_order_pay:
                repayOrder(position);
                break;
            default:
                break;
        }
    }

    /**
     * 取消订单
     *
     * @param position
     */
    private void cancelOrder(final int position) {
        // The order object is captured rather than its position, so the removal after success
        // takes out that same order even if the list has changed meanwhile.
        Utils.showProgressDialog(progressDialog);
        final MyOrderEntity.EntityBean.OrderListBean order = orderList.get(position);

        OkHttpUtils.post().url(Constants.ORDERALL_CANCEL).
                addParams("token", Constants.getToken()).
                addParams("tokenTime", Constants.getTime()).
                addParams("orderId", String.valueOf(order.getOrderId())).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The dialog is closed on both the error path and the response path, so it
                        // never stays open.
                        Utils.exitProgressDialog(progressDialog);
                        Toast.makeText(mContext, "取消订单失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Utils.exitProgressDialog(progressDialog);

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // The order is removed only on success, but the server message is
                            // shown in either case.
                            if (success) {
                                orderList.remove(order);
                                orderAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 重新支付
     *
     * @param position
     */
    private void repayOrder(final int position) {
        // Sends the order id read at tap time; the row's orderType is read again by position when
        // the response arrives.
        OkHttpUtils.post().url(Constants.ANEW).
                addParams("token", Constants.getToken()).
                addParams("tokenTime", Constants.getTime()).
                addParams("orderId", String.valueOf(orderList.get(position).getOrderId())).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (!isAdded()) {//界面已关闭
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                AnewPayEntity anewPayEntity = gson.fromJson(s, AnewPayEntity.class);
                                AnewPayEntity.EntityBean entity = anewPayEntity.getEntity();
                                Intent intent = new Intent();
                                // Every known orderType sets the same target activity; the type
                                // itself is also passed on as "type_pay".
                                String orderType = orderList.get(position).getOrderType();
                                if (orderType.equals("COURSE")) {
                                    intent.setClass(mContext, BuyNowActivity.class);
                                }
                                if (orderType.equals("ACCOUNT")) {
                                    intent.setClass(mContext, BuyNowActivity.class);
                                }
                                if (orderType.equals("MEMBER")) {
                                    intent.setClass(mContext, BuyNowActivity.class);
                                }
                                if (orderType.equals("Test")) {
                                    intent.setClass(mContext, BuyNowActivity.class);
                                }
                                // The repay data goes under "aneworder", the order type under
                                // "type_pay", and the "anew" marker under "anew".
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("aneworder", entity);
                                bundle.putString("type_pay", orderType);
                                bundle.putString("anew", "anew");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
