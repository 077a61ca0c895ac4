/*
 * Drives the purchase and order screens against the stub backend and reads results from the views
 * and from the backend's stored orders and coupons. Helpers find a tab's RecyclerView, wait for an
 * order row by its number suffix, and follow a row's pay button to a new pay screen. The
 * assertions show user 1 starting with eight orders: three unpaid, three paid and two cancelled.
 * The counts and indices below rest on that.
 */
package ralvonia.ralvonia;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralvonia.ralvonia.Activity.BuyNowActivity;
import ralvonia.ralvonia.Activity.CourseDetailsActivity;
import ralvonia.ralvonia.Activity.MePage.MyOrderActivity;
import ralvonia.ralvonia.stub.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buying and my orders against the stub backend (billing answers unpaid until markPaid). */
public class BuyOrderTest extends BackendTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(MyOrderActivity a, int tab) {
        ViewPager vp = a.findViewById(R.id.order_viewpage);
        // Reaches the fragment through the adapter's getItem and expects its view to exist
        // already, so the tab must have been created.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_content);
    }

    /** The row of an order on a tab, once the tab has loaded it. */
    private static View row(MyOrderActivity a, int tab, String orderNo) {
        RecyclerView rv = list(a, tab);
        View[] r = new View[1];
        waitFor(() -> {
            // Forces a measure and a 20000 px tall layout on every poll, so the RecyclerView binds
            // rows past the first screen without a real window.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 20000);
            // Matches on the end of the number text, so any label before the number does not
            // matter.
            for (int i = 0; i < rv.getChildCount(); i++)
                if (text(rv.getChildAt(i), R.id.tv_order_number).endsWith(orderNo)) r[0] = rv.getChildAt(i);
            return r[0] != null;
        });
        return r[0];
    }

    /** Presses 去支付 on a row and opens the pay screen it starts. */
    private static BuyNowActivity repay(MyOrderActivity a, View row) {
        row.findViewById(R.id.bt_order_pay).performClick();
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(a)) != null);
        return start(BuyNowActivity.class, n[0]);
    }

    @Test
    public void aCourseStaysUnboughtUntilItsOrderIsPaidAndPaidAgain() {
        logIn(1, "学员小明");
        // key_free carries course id 7, which the new order is checked against later.
        CourseDetailsActivity details = start(CourseDetailsActivity.class, new Intent().putExtra("key_free", "7"));
        TextView buy = details.findViewById(R.id.bt_course_buy);
        waitFor(() -> "立即购买".contentEquals(buy.getText()));
        buy.performClick();
        BuyNowActivity pay = start(BuyNowActivity.class, next(details));
        assertEquals("基金法律法规", text(pay, R.id.courseName));
        assertEquals("￥129.0", text(pay, R.id.tv_actual));
        pay.findViewById(R.id.bt_buy).performClick();
        // The stub answers unpaid, so the screen stays open.
        waitFor(() -> "订单未支付".equals(toast()));
        assertFalse(pay.isFinishing());
        // Clears the latest toast so the next wait needs a new one rather than matching the old
        // text.
        ShadowToast.reset();
        pay.findViewById(R.id.bt_buy).performClick(); // checks the same order again
        waitFor(() -> "订单未支付".equals(toast()));
        // Nine orders, the eight seeded plus one, show that both presses used the same new order.
        assertEquals(9, backend.orders(1).size());
        Data.Order o = backend.orders(1).get(backend.orders(1).size() - 1);
        assertEquals(7, o.courseId);
        assertEquals("INIT", o.states);
        assertEquals("ALIPAY", o.payType);
        assertFalse(backend.isBought(1, 7));

        MyOrderActivity orders = start(MyOrderActivity.class, null);
        // A second pay screen for the same order is opened from the unpaid tab before payment, so
        // both screens must later see the paid state.
        BuyNowActivity again = repay(orders, row(orders, 1, o.orderNo));
        backend.markPaid("" + o.orderId);
        // After markPaid, a press on the first screen finishes it with the success toast and
        // refreshes the details button to the watch label.
        pay.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> "立即观看".contentEquals(buy.getText()));
        assertTrue(pay.isFinishing());
        assertEquals("支付成功", toast());
        again.findViewById(R.id.bt_buy).performClick();
        waitFor(again::isFinishing);
        // The order now shows on the paid tab, index 2.
        row(orders, 2, o.orderNo);
    }

    @Test
    public void aCouponOfTheCourseLowersItsOrder() {
        logIn(1, "学员小明");
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.rv_content) != null);
        RecyclerView rv = main.findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        rv.findViewHolderForAdapterPosition(3).itemView.performClick(); // 财务报表分析 ￥89
        CourseDetailsActivity details = start(CourseDetailsActivity.class, next(main));
        TextView buy = details.findViewById(R.id.bt_course_buy);
        waitFor(() -> "立即购买".contentEquals(buy.getText()));
        buy.performClick();
        BuyNowActivity pay = start(BuyNowActivity.class, next(details));
        // The pay screen loads the coupons usable for this course; user 1 has two.
        waitFor(() -> text(pay, R.id.tv_coupom_number).contains("2张可用"));
        // Opening the coupon row shows a dialog whose first item is then clicked.
        pay.findViewById(R.id.rl_favorable).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // 89 minus the coupon's 20 gives 69.0.
        waitFor(() -> "￥69.0".equals(text(pay, R.id.tv_actual)));
        assertEquals("课程券 减20元", text(pay, R.id.tv_yw_coupon));
        pay.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> "订单未支付".equals(toast()));
        // Index 8 is the ninth, newly created order, stored with the reduced sum; using the coupon
        // marks it used.
        assertEquals(69.0, backend.orders(1).get(8).sumMoney, 0);
        assertTrue(backend.coupons(1).get(0).used);

        // Switching to user 2 while the details screen stays open shows that the coupon count is
        // per user.
        logIn(2, "李四");
        buy.performClick();
        BuyNowActivity none = start(BuyNowActivity.class, next(details));
        waitFor(() -> text(none, R.id.tv_coupom_number).contains("0张"));
        none.findViewById(R.id.rl_favorable).performClick();
        // With no coupons, the coupon row shows a toast instead of a dialog.
        assertEquals("暂无可用优惠券", toast());
    }

    @Test
    public void tabsListEachStateAndCancelMovesAnOrderToCancelled() {
        logIn(1, "学员小明");
        MyOrderActivity orders = start(MyOrderActivity.class, null);
        assertEquals("我的订单", text(orders, R.id.tv_title));
        TabLayout tabs = orders.findViewById(R.id.order_tablayout);
        String[] titles = {"全部", "未支付", "已支付", "已取消"};
        // The three state tabs add up to the eight on the first tab.
        int[] counts = {8, 3, 3, 2};
        for (int t = 0; t < 4; t++) {
            assertEquals(titles[t], tabs.getTabAt(t).getText());
            RecyclerView rv = list(orders, t);
            waitFor(() -> rv.getAdapter().getItemCount() > 0);
            assertEquals(counts[t], rv.getAdapter().getItemCount());
        }
        View paid = row(orders, 0, "201901010002");
        assertEquals("已支付", text(paid, R.id.tv_order_state));
        assertEquals(View.GONE, paid.findViewById(R.id.bt_order_pay).getVisibility());
        assertEquals("已取消", text(row(orders, 0, "201901010003"), R.id.tv_order_state));
        View unpaid = row(orders, 1, "201901010001");
        assertEquals("未支付", text(unpaid, R.id.tv_order_state));
        assertEquals("中级会计实务", text(unpaid, R.id.tv_order_name));
        assertEquals("￥399.0", text(unpaid, R.id.tv_order_money));
        unpaid.findViewById(R.id.bt_order_cancel).performClick();
        waitFor(() -> "取消成功".equals(toast()));
        // After the cancel, the unpaid tab drops from three rows to two without the screen being
        // reopened.
        assertEquals(2, list(orders, 1).getAdapter().getItemCount());
        assertEquals("CANCEL", backend.orders(1).get(0).states);
        // A freshly started order screen lists the cancelled order on tab 3.
        row(start(MyOrderActivity.class, null), 3, "201901010001");
        logIn(2, "李四"); // no cancelled orders: that tab shows its image
        ViewPager vp = start(MyOrderActivity.class, null).findViewById(R.id.order_viewpage);
        View none = ((FragmentPagerAdapter) vp.getAdapter()).getItem(3).getView().findViewById(R.id.iv_no_order);
        // Waits until the tab's empty result has arrived and the empty image is shown.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void memberAndRechargeOrdersOpenThePayScreenWithTheirParts() {
        logIn(1, "学员小明");
        MyOrderActivity orders = start(MyOrderActivity.class, null);
        // Order 201901010005 opens the pay screen with the amount section shown and the course
        // section hidden, prefilled with 100.0.
        BuyNowActivity pay = repay(orders, row(orders, 1, "201901010005"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_acount_pay).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.ll_course_zong).getVisibility());
        assertEquals("100.0", text(pay, R.id.et_account_pay));

        pay = repay(orders, row(orders, 1, "201901010007"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_associator).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.ll_acount_pay).getVisibility());
        assertEquals("季度会员", text(pay, R.id.tv_states_vip));
        assertEquals("￥98.0", text(pay, R.id.tv_actual));
        // Choosing the second pay option must deselect the first.
        pay.findViewById(R.id.wxpay_layout).performClick();
        View wx = pay.findViewById(R.id.wxpay_select);
        waitFor(wx::isSelected); // also lets ButterKnife's click debounce pass
        assertFalse(pay.findViewById(R.id.alipay_select).isSelected());
        pay.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> "订单未支付".equals(toast()));
        // Index 6 is the order just paid for, now stored with the chosen pay type; the screen
        // stays open because the stub still answers unpaid.
        assertEquals("WEIXIN", backend.orders(1).get(6).payType);
        assertFalse(pay.isFinishing());
    }
}
