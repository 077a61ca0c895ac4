/*
 * Vertical container with a row of tab labels, a divider, and a frame that stacks the content
 * view, a click-catching mask and the popup panels. setDropDownMenu must run first and builds
 * everything. Tab clicks go to switchMenu, which shows the popup with the same index as the tab,
 * and closeMenu hides it again. currentTabPosition links the two by holding the open tab's index.
 */
package ralvonia.ralvonia.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，下面是内容，点击标签弹出对应的菜单
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabMenuView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * -1 means no popup is open; closeMenu checks it before touching any child view.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clears the views from any earlier call and resets the open index, so the method can be
        // called again with new tabs.
        removeAllViews();
        currentTabPosition = -1;
        //标签栏
        tabMenuView = new LinearLayout(getContext());
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab row is 45 dp tall, which is 135 px at density 3 after dp rounding.
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        for (int i = 0; i < tabTexts.size(); i++) {
            // Copied to a final local so that each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        //内容和弹出菜单
        FrameLayout containerView = new FrameLayout(getContext());
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // In a FrameLayout, children added later draw on top. The mask therefore covers the
        // content, and the popup frame covers the mask; a click on the mask outside the popup
        // closes the menu.
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setVisibility(GONE);
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            popupView.setVisibility(GONE);
            // Popups are matched to tabs by position only, so their order must follow tabTexts.
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Relies on a popup existing at currentTabPosition, which switchMenu checks before it sets
        // the index.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(Color.parseColor("#333333"));
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * 打开或关闭标签对应的菜单
     */
    private void switchMenu(int position) {
        // Clicking the open tab again closes it.
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        closeMenu();
        // A tab with no popup at its index only closes any open menu and stays unhighlighted.
        if (position < popupMenuViews.getChildCount()) {
            ((TextView) tabMenuView.getChildAt(position)).setTextColor(Color.parseColor("#FF5A5F"));
            popupMenuViews.getChildAt(position).setVisibility(VISIBLE);
            popupMenuViews.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
            currentTabPosition = position;
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
