/*
 * Stand-in for the host SDK, not the SDK itself: hands a link or a message to the device's apps;
 * whether the device sends SMS comes from the stand-in's store.
 */
package com.hangame.hsp.util;

import android.content.Intent;
import android.net.Uri;

import com.hangame.hsp.StandInServer;
import com.hangame.hsp.ui.ResourceUtil;

public final class AppUtil {

	private AppUtil() {
	}

	public static void launchDefaultViewer(Uri uri) {
		ResourceUtil.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public static boolean isSmsSupport() {
		return StandInServer.get().object("device").optBoolean("smsSupport");
	}

	public static void launchSmsActivity(String message) {
		ResourceUtil.getActivity().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", message));
	}
}
