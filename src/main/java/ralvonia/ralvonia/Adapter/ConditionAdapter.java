/*
 * Turns each filter-condition string into a TextView tag for a FlowLayout.
 */
package ralvonia.ralvonia.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import ralvonia.ralvonia.R;

/**
 * 筛选条件标签的适配器
 */
public class ConditionAdapter extends TagAdapter<String> {

    private Context context;

    public ConditionAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflated anew on every call with no parent; the layout's root must be a TextView, or
        // this cast fails.
        TextView tv = (TextView) View.inflate(context, R.layout.item_condition_tag, null);
        tv.setText(s);
        return tv;
    }
}
