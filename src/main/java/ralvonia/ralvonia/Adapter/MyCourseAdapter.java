/*
 * Fills one row of the user's course list with the course name and logo.
 */
package ralvonia.ralvonia.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import ralvonia.ralvonia.Entity.MeCourseEntity;
import ralvonia.ralvonia.R;

/**
 * 我的课程的适配器
 */
public class MyCourseAdapter extends BaseQuickAdapter<MeCourseEntity.EntityBean.CourseListBeanX, BaseViewHolder> {

    public MyCourseAdapter(@Nullable List<MeCourseEntity.EntityBean.CourseListBeanX> data) {
        // The row layout is fixed here, so callers pass only the data list.
        super(R.layout.item_me_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeCourseEntity.EntityBean.CourseListBeanX item) {
        helper.setText(R.id.tv_me_course_name, item.getCourseName());
        ImageView imageView = helper.getView(R.id.iv_me_course_logo);
        // As in the course list, the logo path is relative and gets the fixed host prefix.
        Glide.with(mContext).load("http://203.0.113.1" + item.getLogo()).into(imageView);
    }
}
