/*
 * Stand-in for the host SDK, not the SDK itself: an alert telling a failed result.
 */
package com.hangame.hsp.util;

import com.hangame.hsp.HSPResult;
import com.hangame.hsp.ui.DialogManager;

public final class HSPResultUtil {

	private HSPResultUtil() {
	}

	public static void showErrorAlertDialog(HSPResult result) {
		DialogManager.showAlertDialogWithOkButton(result.toString(), null);
	}
}
