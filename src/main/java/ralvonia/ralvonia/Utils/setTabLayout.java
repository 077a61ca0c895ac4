/*
 * Gives every tab inside a TabLayout an equal share of the width plus the given left and right
 * margins, converted from dip to pixels with the system display metrics.
 */
package ralvonia.ralvonia.Utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 设置 TabLayout 指示器左右间距
 */
public class setTabLayout {

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Relies on the TabLayout's first child being the LinearLayout that holds the tab views.
        LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        // 10 dip at density 3 becomes 30 px.
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly, and the fresh params object replaces
            // whatever the tab had before.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
