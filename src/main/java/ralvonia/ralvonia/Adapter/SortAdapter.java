/*
 * Uses SubjectListAdapter's single-row highlighting unchanged for the sort options list.
 */
package ralvonia.ralvonia.Adapter;

import android.content.Context;

import java.util.List;

/**
 * 排序列表的适配器，和课程专业左侧列表一样标记选中的条目
 */
public class SortAdapter extends SubjectListAdapter {

    public SortAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
