/*
 * Shows the logged-in user's courses in a paged list with pull-to-refresh and load-more. Every
 * fetch goes through getNetData, which requests one page of ten items using the shared currentPage
 * and sellType. parseData appends the returned courses to the adapter and turns load-more off on
 * the last page. The state field records whether a fetch came from a refresh or a load-more, so
 * the callback can stop the matching indicator. Tapping a course opens its details unless it is a
 * package.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ralvonia.ralvonia.Activity.CourseDetailsActivity;
import ralvonia.ralvonia.Adapter.MyCourseAdapter;
import ralvonia.ralvonia.Entity.MeCourseEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCourseActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    /**
     * Kept from bind so onDestroy can release the bound views.
     */
    Unbinder unbinder;

    private List<MeCourseEntity.EntityBean.CourseListBeanX> courseList;
    private MyCourseAdapter myCourseAdapter;
    private ProgressDialog progressDialog;

    private final int STATE_NORMAL = 1;//正常请求状态
    private final int STATE_REFRESH = 2;//下拉刷新状态
    private final int STATE_LOADMORE = 3;//加载更多状态
    /**
     * Set before each fetch so the shared callbacks know which indicator to stop; STATE_NORMAL,
     * the value before any pull, stops neither.
     */
    private int state = STATE_NORMAL;//标记当前状态以便判断当前的状态
    /**
     * The page sent with each request, starting at 1; only load-more increases it and refresh
     * resets it.
     */
    private int currentPage = 1;//当前翻页数
    /**
     * Read from the launching intent: 1 lists courses and sets sellType, while 0, also the default
     * when the extra is missing, closes the screen with a prompt to re-enter.
     */
    private int mecourse;
    /**
     * Total pages reported by the latest response; it is 0 until the first response arrives, so
     * load-more does nothing before then.
     */
    private int totalPager; //总页数
    private String sellType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_course);
        unbinder = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        mecourse = getIntent().getIntExtra("mecourse", 0);
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        if (mecourse == 1) {
            tvTitle.setText("我的课程");
            sellType = "COURSE";
        } else if (mecourse == 0) {
            finish();
            Utils.setToast(this, "请重新进入");
        }
        initData();
    }

    private void initData() {
        // This list is handed to the adapter, and refresh empties it through this field.
        courseList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        myCourseAdapter = new MyCourseAdapter(courseList);
        rv_content.setAdapter(myCourseAdapter);
        getNetData();//请求网络
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Load-more asks only for pages that exist: with totalPager 3, pages 2 and 3 are
                // fetched, and a pull while on page 3 does nothing.
                if (currentPage < totalPager) {
                    currentPage++;
                    state = STATE_LOADMORE;
                    getNetData();
                }
            }

            @Override
            public void onRefreshing() {
                // Refresh empties the list and redraws before fetching page 1, so the new results
                // are not added after the old ones.
                currentPage = 1;
                state = STATE_REFRESH;
                courseList.clear();
                myCourseAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        myCourseAdapter.setOnItemClickListener(this);

    }

    private void getNetData() {
        // The progress dialog shows for every fetch, including refresh and load-more, and both
        // callbacks close it.
        Utils.showProgressDialog(progressDialog);
        OkHttpUtils.get()
                .url("http://203.0.113.10/webapp/myCourse?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(10))
                .addParams("sellType", sellType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A reply can arrive after the screen has closed; returning early keeps
                        // the callback from touching destroyed views.
                        if (isDestroyed()) {//界面已关闭
                            return;
                        }
                        Utils.exitProgressDialog(progressDialog);
                        // Errors show no message; only the dialog and the running indicator are
                        // stopped.
                        if (state == STATE_LOADMORE) {
                            easylayout.loadMoreComplete();
                        } else if (state == STATE_REFRESH) {
                            easylayout.refreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) {//界面已关闭
                            return;
                        }
                        Utils.exitProgressDialog(progressDialog);
                        if (state == STATE_LOADMORE) {
                            easylayout.loadMoreComplete();
                        } else if (state == STATE_REFRESH) {
                            easylayout.refreshComplete();
                        }
                        // When success is false the server's message is shown; a body that doesn't
                        // parse is only printed.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if(success){
                                parseData(response);
                            }else{
                                Toast.makeText(MeCourseActivity.this,message,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void parseData(String response) {
        // totalPager and the load-more mode come from the page block of each response, so they
        // always follow the latest page.
        MeCourseEntity meCourseEntity = new Gson().fromJson(response, MeCourseEntity.class);
        MeCourseEntity.EntityBean.PageBean page = meCourseEntity.getEntity().getPage();
        totalPager = page.getTotalPageSize();   //总页数
        if (page.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        // This local list hides the field of the same name; its items are appended to the adapter
        // rather than replacing what is shown, and the empty-state image below depends only on
        // this latest response.
        List<MeCourseEntity.EntityBean.CourseListBeanX> courseList = meCourseEntity.getEntity().getCourseList();
        if(courseList!=null){
            myCourseAdapter.addData(courseList);
        }
        if (courseList != null && courseList.size() > 0) {
            ivCourseMe.setVisibility(View.GONE);
        } else {
            ivCourseMe.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items whose sell type is PACKAGE ignore taps; others open CourseDetailsActivity with the
        // course id passed as a string under key_free.
        if(TextUtils.equals(courseList.get(position).getSellType(),"PACKAGE")){
            return;
        }
        Intent intent = new Intent(this, CourseDetailsActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("key_free",String.valueOf(courseList.get(position).getCourseId()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Unbinding here clears the bound views; callbacks that are still pending check isDestroyed
     * before touching them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
