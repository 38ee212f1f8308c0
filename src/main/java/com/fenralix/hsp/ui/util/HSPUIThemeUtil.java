/*
 * Maps theme item strings to View visibility for three privacy-setting layouts. Only "gone", in
 * any case, hides a layout; any other value, null included, shows it.
 */
package com.fenralix.hsp.ui.util;

import android.view.View;

import com.hangame.hsp.ui.view.HSPUiTheme;

public final class HSPUIThemeUtil {
	/**
	 * One theme instance is created when the class loads and is read by every lookup.
	 */
	private static HSPUiTheme theme = new HSPUiTheme();
	
	public static int visiblePushLayoutOfPrivacySetting() {
		return returnVisibleGoneFromVal(theme.getUiThemeItem("TOAST_VIEW_VISIBAL_PUSH_LAYOUT_OF_SETTING"));
	}
	
	public static int visibleAccountLayoutOfPrivacySetting() {
		return returnVisibleGoneFromVal(theme.getUiThemeItem("TOAST_VIEW_VISIBAL_ACCOUNT_LAYOUT_OF_SETTING"));
	}
	
	public static int visibleAccountResetLayoutOfPrivacySetting() {
		return returnVisibleGoneFromVal(theme.getUiThemeItem("TOAST_VIEW_VISIBAL_ACCOUNT_RESET_LAYOUT_OF_SETTING"));
	}
	
	public static int returnVisibleGoneFromVal(String visibleGone) {
		if ( "gone".equalsIgnoreCase(visibleGone) ) {
			return View.GONE;
		} else {
			return View.VISIBLE;
		}
	}
}
