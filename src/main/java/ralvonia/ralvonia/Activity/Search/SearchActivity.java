/*
 * Course search screen. The search button checks the typed text, stores it as courseName, clears
 * the current results and calls getDataNet. That GET request's reply is parsed by Gson and
 * appended to the list. Tapping a result opens either the package-detail or the course-detail
 * screen for that course id.
 */
package ralvonia.ralvonia.Activity.Search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ralvonia.ralvonia.Activity.CourseDetailsActivity;
import ralvonia.ralvonia.Activity.KpointDetailsActivity;
import ralvonia.ralvonia.Adapter.CourseListAdapter;
import ralvonia.ralvonia.Entity.CourseEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.Utils;

import okhttp3.Call;

/**
 * 搜索课程
 */
public class SearchActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener {

    private EditText etSearch;
    /**
     * This is the list handed to the adapter, so clear, addData and onItemClick all work on the
     * same entries.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList = new ArrayList<>();
    private CourseListAdapter courseAdapter;
    /**
     * Holds the last submitted query, which getDataNet reads when it builds the request.
     */
    private String courseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CourseListAdapter(R.layout.item_course, courseList);
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etSearch.getText().toString().trim();
                // Empty or whitespace-only input shows a toast and sends no request.
                if (TextUtils.isEmpty(text)) {
                    Utils.setToast(SearchActivity.this, "请输入搜索内容");
                    return;
                }
                courseName = text;
                // Clearing before the request makes a new query replace the old results, because
                // parseData appends.
                courseList.clear();
                courseAdapter.notifyDataSetChanged();
                getDataNet();
            }
        });
    }

    /**
     * 获取搜索结果
     */
    private void getDataNet() {
        OkHttpUtils.get().url(Constants.COURSE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseName", courseName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The raw exception text is shown to the user as the toast message.
                        Utils.setToast(SearchActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    private void parseData(String s) {
        CourseEntity courseEntity = new Gson().fromJson(s, CourseEntity.class);
        // A null parse result, or success false, leaves the cleared list empty and gives no
        // message.
        if (courseEntity == null || !courseEntity.isSuccess()) {
            return;
        }
        // addData appends the courses and refreshes the RecyclerView.
        courseAdapter.addData(courseEntity.getEntity().getCourseList());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A sellType of "PACKAGE" opens KpointDetailsActivity and any other value opens
        // CourseDetailsActivity; both get key_zhibo 0 and the course id as a string under
        // key_free.
        Intent intent = new Intent(this, TextUtils.equals(courseList.get(position).getSellType(), "PACKAGE") ? KpointDetailsActivity.class : CourseDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_zhibo", 0);
        bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
