/*
 * Shows the user's membership records from the server in a RecyclerView, page by page, with
 * pull-to-refresh and load-more. getNetRecord posts the user id, currentPage and a page size of
 * 10, and parseData appends each returned page to memberRecordDTOs through the adapter. The state
 * field tells the response callback which spinner of the refresh layout to stop. currentPage and
 * totalPager decide whether load-more asks for another page, and an empty-list image shows when
 * the server reports zero results.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ralvonia.ralvonia.Entity.MyAssociatorEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordActivity extends AppCompatActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_course_me)
  ImageView ivCourseMe;
  @BindView(R.id.easylayout)
  EasyRefreshLayout easylayout;
  @BindView(R.id.rv_content)
  RecyclerView rv_content;
  Unbinder unbinder;

  private RecordAdapter recordAdapter;//适配器
  private List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> memberRecordDTOs;//实体类
  /**
   * Pages count from 1; refresh resets this to 1, and load-more increments it before sending the
   * request.
   */
  private int currentPage = 1;
  /**
   * Set from each parsed response and 0 until then, so a load-more before the first page arrives
   * does nothing (1 < 0 is false).
   */
  private int totalPager;
  private final int STATE_NORMAL = 1; // 正常状态
  private final int STATE_REFRESH = 2; // 刷新状态
  private final int STATE_MORE = 3; // 加载更多状态
  /**
   * Stays STATE_NORMAL for the first load, so that response stops neither spinner.
   */
  private int state = STATE_NORMAL;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_record);
    unbinder = ButterKnife.bind(this);
    ivBack.setVisibility(View.VISIBLE);
    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText("开通记录");

    // The adapter is built over this same list, so clearing it on refresh also empties what is
    // displayed.
    memberRecordDTOs = new ArrayList<>();
    rv_content.setLayoutManager(new LinearLayoutManager(this));
    rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    recordAdapter = new RecordAdapter(R.layout.item_record_associator, memberRecordDTOs);
    rv_content.setAdapter(recordAdapter);
    // The first page is requested before the refresh listener is attached, with state still
    // STATE_NORMAL.
    getNetRecord();
    easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
      @Override
      public void onLoadMore() {
        // Example: with totalPager 3 and currentPage 2, this asks for page 3; at page 3 no request
        // is sent.
        if (currentPage < totalPager) {
          state = STATE_MORE;
          ++currentPage;
          getNetRecord();
        }
      }

      @Override
      public void onRefreshing() {
        state = STATE_REFRESH;
        currentPage = 1;
        // The list must be cleared before reloading page 1, because parseData only appends and
        // would otherwise add page 1 after the old rows.
        memberRecordDTOs.clear();
        recordAdapter.notifyDataSetChanged();
        getNetRecord();
      }
    });
  }

  private void getNetRecord() {

    OkHttpUtils.post().url("http://203.0.113.10/webapp/user/associatorRecord?")
        .addParams("userId", String.valueOf(Constants.ID))
        .addParams("currentPage", String.valueOf(currentPage))
        .addParams("pageSize", String.valueOf(10))
        .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
        .build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // The reply can arrive after the screen closed, when onDestroy has already unbound the
        // views, so nothing is touched then.
        if (isDestroyed()) {//界面已关闭
          return;
        }
        // Stops the matching spinner whether or not the request worked, so the layout does not
        // stay in its loading state.
        if (state == STATE_MORE) {
          easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
          easylayout.refreshComplete();
        }
        Log.e("TAG", "会员记录联网失败=" + e);
      }

      @Override
      public void onResponse(String response, int id) {
        if (isDestroyed()) {//界面已关闭
          return;
        }
        // The spinner is stopped before parsing, so it ends even when success is false or the JSON
        // is malformed.
        if (state == STATE_MORE) {
          easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
          easylayout.refreshComplete();
        }
        try {
          JSONObject object = new JSONObject(response);
          // getBoolean and getString throw when a key is missing; the catch below only prints the
          // stack trace.
          boolean success = object.getBoolean("success");
          String message = object.getString("message");
          if (success) {
            parseData(response);
          } else {
            Utils.setToast(RecordActivity.this, message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });//我的记录
  }

  private void parseData(String response) {

    Gson gson = new Gson();
    MyAssociatorEntity entity = gson.fromJson(response, MyAssociatorEntity.class);
    MyAssociatorEntity.EntityBean.PageBean page = entity.getEntity().getPage();
    // Updated on every page, so load-more always compares against the latest total from the
    // server.
    totalPager = page.getTotalPageSize();
    // On the last page load-more is switched off; otherwise it is switched back on, for example
    // after a refresh.
    if (page.isLast()) {
      easylayout.setLoadMoreModel(LoadModel.NONE);
    } else {
      easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
    }
    // The placeholder image shows only when the total result count is 0, not when a later page is
    // empty.
    if (page.getTotalResultSize() > 0) {
      ivCourseMe.setVisibility(View.GONE);
    } else {
      ivCourseMe.setVisibility(View.VISIBLE);
    }
    // addData appends the page to the adapter's list; a null list in the reply is skipped.
    if (entity.getEntity().getMemberRecordDTOs() != null) {
      recordAdapter.addData(entity.getEntity().getMemberRecordDTOs());
    }
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding nulls the bound fields, which is why the network callbacks check isDestroyed
    // before using them.
    unbinder.unbind();
  }

  /**
   * Binds one membership record per row of item_record_associator; static, so it holds no
   * reference to the activity.
   */
  public static class RecordAdapter
      extends BaseQuickAdapter<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean, BaseViewHolder> {

    public RecordAdapter(int layoutResId,
        @Nullable List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> data) {
      super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper,
        MyAssociatorEntity.EntityBean.MemberRecordDTOsBean item) {
      // Price goes through string concatenation so setText gets text, and the period is shown as
      // begin date and end date joined by a hyphen.
      helper.setText(R.id.tv_gold, item.getMemberTitle())
          .setText(R.id.tv_order_ass, item.getOrderNo())
          .setText(R.id.tv_time_ass, item.getOrderCreateTime())
          .setText(R.id.tv_money_ass, item.getPrice() + "")
          .setText(R.id.tv_data_ass, item.getBeginDate() + "-" + item.getEndDate());
      ImageView imageView = helper.getView(R.id.image_pmg);
      // mContext is the adapter's context from BaseQuickAdapter, and the image path from the
      // record is appended to the server host.
      Glide.with(mContext)
          .load("http://203.0.113.10" + item.getImageUrlExpand())
          .into(imageView);
    }
  }
}
