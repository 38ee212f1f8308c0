/*
 * Stand-in for the host SDK, not the SDK itself: the host's theme items, from the stand-in's store.
 */
package com.hangame.hsp.ui.view;

import com.hangame.hsp.StandInServer;

public final class HSPUiTheme {

	public String getUiThemeItem(String name) {
		return StandInServer.get().object("theme").optString(name, null);
	}
}
