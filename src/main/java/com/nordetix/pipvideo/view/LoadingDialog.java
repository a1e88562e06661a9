/*
 * Holds at most one spinner ProgressDialog. showProgress first dismisses any current one, then
 * creates and shows a new one. dismissProgress swallows dismissal exceptions and clears the
 * reference, so repeated calls do nothing further.
 */
package com.nordetix.pipvideo.view;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
	private ProgressDialog progressDialog;

	public void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	public void showProgress(Context context, boolean cancelable) {
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(cancelable);
		progressDialog.show();
	}
}
