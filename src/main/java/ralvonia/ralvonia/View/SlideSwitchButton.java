/*
 * Toggle switch drawn as a pill-shaped track, with a round thumb on the left when off and on the
 * right when on. Touches are handled on release: a drag past the touch slop sets the state by
 * direction, and a shorter touch flips it. The listener hears only real changes. changeOpenState
 * sets the state from code without calling the listener.
 */
package ralvonia.ralvonia.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 滑动开关
 */
public class SlideSwitchButton extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rectF = new RectF();
    private boolean isOpen;
    private SlideListener slideListener;
    private float downX;
    private int touchSlop;

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface SlideListener {
        void openState(boolean isOpen, View view);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 设置开关状态
     */
    public void changeOpenState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 28 dp, which resolveSize bounds by the parent's spec; at density 2 that
        // is 100 by 56 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = height / 2f;
        paint.setColor(isOpen ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        rectF.set(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = isOpen ? width - radius : radius;
        // The thumb is inset 3 px from the track's edge.
        canvas.drawCircle(cx, radius, radius - 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                boolean state;
                // With a slop of 16 px, a release 30 px left of the down point closes the switch,
                // while one 10 px away toggles it.
                if (Math.abs(dx) > touchSlop) {
                    state = dx > 0;  //滑动：向右打开，向左关闭
                } else {
                    state = !isOpen; //点击：切换
                }
                if (state != isOpen) {
                    changeOpenState(state);
                    if (slideListener != null) {
                        slideListener.openState(isOpen, this);
                    }
                }
                // performClick runs on every release, changed or not, so click listeners and
                // accessibility still see the tap.
                performClick();
                break;
        }
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
