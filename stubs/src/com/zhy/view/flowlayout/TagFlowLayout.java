// Stand-in for the flowlayout library's TagFlowLayout: a FlowLayout whose children are the tag views
// that its TagAdapter makes (it takes no children from XML). Tapping a tag toggles it with single
// choice (selecting one unselects the others), marks the selected view with setSelected(true) (and
// setChecked when it is Checkable), reports the selected positions to the OnSelectListener, then
// tells the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        adapter.attach(this);
        onAdapterChanged();
    }

    @SuppressWarnings("unchecked")
    void onAdapterChanged() {
        removeAllViews();
        selected.clear();
        int count = adapter.getCount();
        for (Object pos : adapter.getPreselected()) {
            if ((Integer) pos < count) {
                selected.add((Integer) pos);
            }
        }
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (!(lp instanceof MarginLayoutParams)) {
                MarginLayoutParams mlp = lp == null ? (MarginLayoutParams) generateDefaultLayoutParams()
                        : new MarginLayoutParams(lp);
                mlp.setMargins(margin, margin, margin, margin);
                lp = mlp;
            }
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tag, position);
                }
            });
            addView(tag, lp);
            mark(tag, selected.contains(i));
        }
    }

    private void onTagTapped(View tag, int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else {
            // Selection here is always single choice; the library reads a max_select attribute
            // whose default, -1, lets any number of tags be selected.
            selected.clear();
            selected.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            mark(getChildAt(i), selected.contains(i));
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }

    /**
     * Only the tag view's own state changes here; the library wraps each tag in a Checkable view
     * and also calls the adapter's onSelected or unSelected, which this stub's TagAdapter lacks.
     */
    private static void mark(View view, boolean on) {
        view.setSelected(on);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(on);
        }
    }
}
