/*
 * Lists the courses contained in a package and opens the course-details screen for the tapped one.
 * The list comes entirely from the serialized CoursePlayEntity.EntityBean in the
 * "directorySerializable" argument, so no network request is made here. The chapter-list layouts
 * are reused for the page and its rows.
 */
package ralvonia.ralvonia.Fragment.Course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import ralvonia.ralvonia.Activity.CourseDetailsActivity;
import ralvonia.ralvonia.Entity.CoursePlayEntity;
import ralvonia.ralvonia.R;

/**
 * 套餐目录：套餐里的课程
 */
public class CourseKpointFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView rvDirectory = (RecyclerView) inflater.inflate(R.layout.fragment_course_directory, container, false);
        rvDirectory.setLayoutManager(new LinearLayoutManager(getActivity()));
        CoursePlayEntity.EntityBean entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
        // final so the click listener can index into it by position.
        final List<CoursePlayEntity.EntityBean.CourseBean> coursePackageList = entity.getCoursePackageList();
        BaseQuickAdapter<CoursePlayEntity.EntityBean.CourseBean, BaseViewHolder> adapter = new BaseQuickAdapter<CoursePlayEntity.EntityBean.CourseBean, BaseViewHolder>(R.layout.item_course_kpoint, coursePackageList) {
            @Override
            protected void convert(BaseViewHolder helper, CoursePlayEntity.EntityBean.CourseBean item) {
                // A current price of 0 shows "免费"; any other price shows "¥" followed by the price
                // as string concatenation renders it.
                helper.setText(R.id.tv_kpoint_name, item.getCourseName())
                        .setText(R.id.tv_kpoint_state, item.getCurrentPrice() == 0 ? "免费" : "¥" + item.getCurrentPrice());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                // The tapped course's id is passed as a String under "key_free", with "key_zhibo"
                // set to 0.
                intent.putExtra("key_free", String.valueOf(coursePackageList.get(position).getCourseId()));
                intent.putExtra("key_zhibo", 0);
                startActivity(intent);
            }
        });
        rvDirectory.setAdapter(adapter);
        return rvDirectory;
    }
}
