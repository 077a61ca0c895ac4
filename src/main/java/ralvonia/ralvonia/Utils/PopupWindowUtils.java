/*
 * Prepares a PopupWindow to dim the activity behind it. The window alpha drops to 0.5 at once and
 * goes back to 1.0 when the popup is dismissed. The caller shows the popup after this call.
 */
package ralvonia.ralvonia.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗显示时背景变暗，关闭时恢复
 */
public class PopupWindowUtils {

    public void popupWindow(final Activity activity, PopupWindow popupWindow, boolean outsideTouchable) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        backgroundAlpha(activity, 0.5f);
        // Replaces any dismiss listener set earlier on the popup, and a later setOnDismissListener
        // would drop this restore.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1.0f);
            }
        });
    }

    /**
     * Sets the alpha of the activity window's layout params: 0.5f dims, 1.0f restores full
     * opacity.
     */
    private void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
