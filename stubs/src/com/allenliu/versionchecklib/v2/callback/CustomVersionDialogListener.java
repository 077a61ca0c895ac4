// Stand-in for the versionchecklib library's CustomVersionDialogListener (v2 API): makes the app's
// own "new version" dialog. The dialog's views with the ids "versionchecklib_version_dialog_commit"
// and "versionchecklib_version_dialog_cancel" become its download and cancel buttons.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
