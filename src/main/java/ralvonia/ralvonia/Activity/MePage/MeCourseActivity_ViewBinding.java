/*
 * Connects MeCourseActivity to its layout. The constructor finds each required view, casts it to
 * its field's type, and sends back-button clicks to onViewClicked. unbind nulls those fields,
 * detaches the click listener and marks the binding as cleared.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import ralvonia.ralvonia.R;

public class MeCourseActivity_ViewBinding<T extends MeCourseActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View ivBackClickView;

  @UiThread
  public MeCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from the layout, so a
    // renamed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rv_content = null;
    target.easylayout = null;
    target.ivCourseMe = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;

    this.target = null;
  }
}
