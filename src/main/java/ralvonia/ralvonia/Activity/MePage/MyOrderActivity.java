/*
 * Builds the order screen as four tabs over a ViewPager. Each tab holds an OrderFragment that
 * receives a "state" argument naming which orders to show. The tab labels come from the adapter's
 * page titles through setupWithViewPager.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ralvonia.ralvonia.Adapter.FragmentViewPageAdapder;
import ralvonia.ralvonia.Fragment.Order.OrderFragment;
import ralvonia.ralvonia.R;

/**
 * 我的订单
 */
public class MyOrderActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.order_tablayout)
    TabLayout orderTablayout;
    @BindView(R.id.order_viewpage)
    ViewPager orderViewpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        tvTitle.setText("我的订单");
        // titles and states are paired by index: tab 2 is labelled "已支付" and its fragment gets
        // "SUCCESS", while the empty string on tab 0 stands for all orders; both arrays must stay
        // the same length.
        List<String> titles = Arrays.asList("全部", "未支付", "已支付", "已取消");
        String[] states = {"", "INIT", "SUCCESS", "CANCEL"};
        List<Fragment> fragments = new ArrayList<>();
        for (String state : states) {
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("state", state);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        orderViewpage.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count (4) keeps every fragment alive, so switching tabs never
        // rebuilds a list.
        orderViewpage.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter, so the tabs take their labels from getPageTitle.
        orderTablayout.setupWithViewPager(orderViewpage);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
