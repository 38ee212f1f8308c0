/*
 * Stand-in for the host SDK, not the SDK itself: one progress dialog, and alerts that replace it.
 */
package com.hangame.hsp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public final class DialogManager {
	private static ProgressDialog sProgressDialog;

	private DialogManager() {
	}

	public static void showProgressDialog() {
		if (sProgressDialog != null && sProgressDialog.isShowing()) return;
		sProgressDialog = new ProgressDialog(ResourceUtil.getActivity());
		sProgressDialog.setCancelable(false);
		sProgressDialog.show();
	}

	public static void closeProgressDialog() {
		if (sProgressDialog != null) sProgressDialog.dismiss();
		sProgressDialog = null;
	}

	public static void showAlertDialogWithOkButton(String message, DialogInterface.OnClickListener okListener) {
		showAlertDialog(new AlertDialog.Builder(ResourceUtil.getActivity()).setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener));
	}

	public static void showAlertDialogWithOkCancelButton(String message, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		showAlertDialogWithOkCancelButton(message, null, okListener, null, cancelListener);
	}

	public static void showAlertDialogWithOkCancelButton(String message, String okText, DialogInterface.OnClickListener okListener,
			String cancelText, DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ResourceUtil.getActivity()).setMessage(message);
		String ok = okText != null ? okText : ResourceUtil.getContext().getString(android.R.string.ok);
		String cancel = cancelText != null ? cancelText : ResourceUtil.getContext().getString(android.R.string.cancel);
		showAlertDialog(builder.setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener));
	}

	public static void showAlertDialog(AlertDialog.Builder builder) {
		closeProgressDialog();
		builder.show();
	}
}
