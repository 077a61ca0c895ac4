// Stand-in for the EasyRefreshLayout library's EasyRefreshLayout: a layout around one content view
// (usually a RecyclerView). Pulling the content down while it is at its top asks onRefreshing();
// when a RecyclerView content is scrolled to its end (or dragged up there) it asks onLoadMore(),
// unless the load model is NONE. Each ask waits for refreshComplete() / loadMoreComplete() (a new
// setLoadMoreModel() also ends a pending load-more). No header or footer views are drawn.
package com.ajguan.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends FrameLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean refreshing;
    private boolean loadingMore;
    private RecyclerView hookedList;

    private final int touchSlop;
    private final int refreshDistance;
    private float downY;
    private boolean pulling;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setLoadMoreModel(LoadModel model) {
        loadModel = model;
        loadingMore = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hookContent();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void hookContent() {
        View content = content();
        if (content instanceof RecyclerView && content != hookedList) {
            hookedList = (RecyclerView) content;
            hookedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!recyclerView.canScrollVertically(1)
                            && (dy > 0 || recyclerView.canScrollVertically(-1))) {
                        askLoadMore();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && !recyclerView.canScrollVertically(1)
                            && recyclerView.canScrollVertically(-1)) {
                        askLoadMore();
                    }
                }
            });
        }
    }

    private void askLoadMore() {
        // Only NONE is checked here, so every other load model asks for more only once the list
        // reaches its end; in the library, ADVANCE_MODEL asks a set number of items before the
        // end.
        if (loadModel == LoadModel.NONE || loadingMore || refreshing
                || !(content() instanceof RecyclerView)) {
            return;
        }
        loadingMore = true;
        for (EasyEvent event : new ArrayList<>(events)) {
            event.onLoadMore();
        }
    }

    private void askRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        for (EasyEvent event : new ArrayList<>(events)) {
            event.onRefreshing();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && dy > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    content.setTranslationY(Math.max(0f, dy) / 2);
                    return true;
                }
                if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    askLoadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    content.setTranslationY(0f);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy >= refreshDistance) {
                        askRefresh();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
