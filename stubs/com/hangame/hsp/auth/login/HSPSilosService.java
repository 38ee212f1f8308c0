/*
 * Stand-in for the host SDK, not the SDK itself: the signed-in account, from the stand-in's store;
 * no display name means a guest.
 */
package com.hangame.hsp.auth.login;

import com.hangame.hsp.StandInServer;

public final class HSPSilosService {

	private HSPSilosService() {
	}

	public static String getExtraData() {
		return StandInServer.get().object("login").optString("extraData");
	}

	public static String getMemberIDType() {
		return StandInServer.get().object("login").optString("idType");
	}

	public static String getMemberDisplayName() {
		return StandInServer.get().object("login").optString("displayName");
	}
}
