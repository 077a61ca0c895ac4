/*
 * Builds a titleless dialog from the dialog_double_button layout with the given message and
 * returns it without showing it, so the caller must call show(). cancelable controls both
 * cancelling with the back button and cancelling by a touch outside.
 */
package ralvonia.ralvonia.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import ralvonia.ralvonia.R;

/**
 * 双按钮对话框（确定 versionchecklib_version_dialog_commit / 取消 versionchecklib_version_dialog_cancel）
 */
public class DialogUtil {

    public static Dialog showDoubleButtonDialog(Context context, String msg, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_double_button);
        TextView tvMsg = dialog.findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
