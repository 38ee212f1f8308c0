/*
 * Stand-in for the host SDK, not the SDK itself: the sign-in service's settings, from the
 * stand-in's store.
 */
package com.hangame.hsp.auth.lnc;

import com.hangame.hsp.StandInServer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LncInfoManager {

	private LncInfoManager() {
	}

	public static Map<String, Object> getLoginUrlMap() {
		JSONObject urls = StandInServer.object(StandInServer.get().object("login"), "urls");
		Map<String, Object> map = new HashMap<>();
		for (Iterator<String> it = urls.keys(); it.hasNext(); ) {
			String key = it.next();
			map.put(key, urls.opt(key));
		}
		return map;
	}

	public static String getIdpClientId() {
		return StandInServer.get().object("login").optString("clientId");
	}

	public static boolean isToastUsBrand() {
		return StandInServer.get().object("login").optBoolean("usBrand");
	}
}
