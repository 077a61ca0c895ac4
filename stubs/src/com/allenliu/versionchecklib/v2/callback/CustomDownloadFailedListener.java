// Stand-in for the versionchecklib library's CustomDownloadFailedListener (v2 API): makes the app's
// own "download failed" dialog. The dialog's views with the ids "versionchecklib_version_dialog_commit"
// and "versionchecklib_version_dialog_cancel" become its retry and cancel buttons.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
