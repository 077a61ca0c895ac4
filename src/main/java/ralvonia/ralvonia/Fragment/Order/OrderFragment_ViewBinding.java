/*
 * Connects OrderFragment's three view fields to the views in its inflated layout and clears them
 * again. ButterKnife.bind in initView creates it, and it is kept as the Unbinder that onDestroy
 * releases.
 */
package ralvonia.ralvonia.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import ralvonia.ralvonia.R;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or has the wrong type, and names the field in the error message.
    target.iv_no_order = Utils.findRequiredViewAsType(source, R.id.iv_no_order, "field 'iv_no_order'", ImageView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_no_order = null;
    target.easylayout = null;
    target.rv_content = null;

    this.target = null;
  }
}
