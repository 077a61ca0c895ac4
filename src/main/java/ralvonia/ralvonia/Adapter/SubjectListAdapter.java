/*
 * List adapter for plain strings that highlights one row. setCheck picks the row and redraws the
 * list, and getView paints that row with accent text on white and every other row grey.
 */
package ralvonia.ralvonia.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ralvonia.ralvonia.R;

/**
 * 课程专业左侧列表的适配器
 */
public class SubjectListAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Defaults to 0, so the first row is highlighted until setCheck is called; a position outside
     * the list, such as -1, highlights none.
     */
    private int checkPosition;

    public SubjectListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 标记选中的条目
     */
    public void setCheck(int position) {
        checkPosition = position;
        // Redrawing all rows clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses recycled rows and inflates only when none is offered.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_subject_list, null);
        }
        TextView textView = convertView.findViewById(R.id.tv_subject_name);
        textView.setText(list.get(position));
        // Both branches set the text and background colours, because a recycled row may still
        // carry the styling of whichever row last used it.
        if (position == checkPosition) {
            textView.setTextColor(Color.parseColor("#FF5A5F"));
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
            convertView.setBackgroundColor(0xFFF5F5F5);
        }
        return convertView;
    }
}
