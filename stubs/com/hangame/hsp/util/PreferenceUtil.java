/*
 * Stand-in for the host SDK, not the SDK itself: the settings saved for the running game.
 */
package com.hangame.hsp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.ui.ResourceUtil;

public final class PreferenceUtil {

	private PreferenceUtil() {
	}

	public static SharedPreferences getPreferencesWithGameNo() {
		return ResourceUtil.getContext().getSharedPreferences("hsp_" + HSPCore.getInstance().getGameNo(), Context.MODE_PRIVATE);
	}
}
