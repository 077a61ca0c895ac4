/*
 * Fills one course row: name, buyer count, price label and logo image.
 */
package ralvonia.ralvonia.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import ralvonia.ralvonia.Entity.CourseEntity;
import ralvonia.ralvonia.R;

/**
 * 课程列表的适配器
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseEntity.EntityBean.CourseListBean, BaseViewHolder> {

    public CourseListAdapter(int layoutResId, @Nullable List<CourseEntity.EntityBean.CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity.EntityBean.CourseListBean item) {
        helper.setText(R.id.tv_course_name, item.getCourseName())
                .setText(R.id.tv_course_buyers, item.getPageBuycount() + "人购买");
        // A price of 0 shows the free label "免费"; any other price is shown after the yuan sign.
        if (item.getCurrentPrice() == 0) {
            helper.setText(R.id.tv_course_money, "免费");
        } else {
            helper.setText(R.id.tv_course_money, "￥" + item.getCurrentPrice());
        }
        ImageView imageView = helper.getView(R.id.iv_course_logo);
        // The logo field is a server-relative path, so it is joined to a fixed host before Glide
        // loads it.
        Glide.with(mContext).load("http://203.0.113.1" + item.getLogo()).into(imageView);
    }
}
