/*
 * Shows a course's description text. It reads a serialized CoursePlayEntity.EntityBean from the
 * "courseIntroduceID" argument and puts its course's context string into the TextView the layout
 * inflates to. The argument must be present and of that type, or the cast and calls fail.
 */
package ralvonia.ralvonia.Fragment.Course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ralvonia.ralvonia.Entity.CoursePlayEntity;
import ralvonia.ralvonia.R;

/**
 * 课程介绍
 */
public class CourseIntroduceFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView tvCourseIntroduce = (TextView) inflater.inflate(R.layout.fragment_course_introduce, container, false);
        CoursePlayEntity.EntityBean entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("courseIntroduceID");
        tvCourseIntroduce.setText(entity.getCourse().getContext());
        return tvCourseIntroduce;
    }
}
