/*
 * Stand-in for the host SDK, not the SDK itself: runs work on the main thread.
 */
package com.hangame.hsp.ui;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {

	private UiThreadUtil() {
	}

	public static void runOnUiThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
