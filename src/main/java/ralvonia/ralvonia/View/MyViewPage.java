/*
 * ViewPager that forces its height from one page or from its tallest child. reMeasureCurrentPage
 * stores the page index and requests layout. onMeasure then measures that page's view with
 * unbounded height and passes the result on as an exact height.
 */
package ralvonia.ralvonia.View;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随当前页面变化的ViewPager
 */
public class MyViewPage extends ViewPager {

    private int currentPosition = -1;

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按当前页面重新测量高度，-1时取最高的页面
     */
    public void reMeasureCurrentPage(int position) {
        currentPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = -1;
        // Only a FragmentPagerAdapter is handled. If the fragment's view is null, the incoming
        // height spec is kept.
        if (currentPosition >= 0 && getAdapter() instanceof FragmentPagerAdapter
                && currentPosition < getAdapter().getCount()) {
            Fragment fragment = ((FragmentPagerAdapter) getAdapter()).getItem(currentPosition);
            View view = fragment.getView();
            if (view != null) {
                view.measure(widthMeasureSpec, unspecified);
                height = view.getMeasuredHeight();
            }
        } else if (currentPosition < 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, unspecified);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // height stays -1 when nothing was measured, for example when there are no children.
        if (height >= 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
