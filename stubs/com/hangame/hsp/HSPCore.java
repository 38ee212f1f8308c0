/*
 * Stand-in for the host SDK, not the SDK itself: the session of the signed-in member and the
 * running game, answered from the stand-in's store. start() is what the host calls first.
 */
package com.hangame.hsp;

import android.app.Activity;

public final class HSPCore {
	private static final HSPCore sInstance = new HSPCore();

	public interface HSPLogoutCB {
		void onLogout(HSPResult result);
	}

	public interface HSPRequestMappingToAccountCB {
		void onIdpIDMap(HSPResult result);
	}

	/** Starts the stand-in with the host's activity and its data file. */
	public static void start(Activity activity, String dataPath) {
		StandInServer.load(activity, dataPath);
	}

	public static HSPCore getInstance() {
		return sInstance;
	}

	public int getGameNo() {
		return StandInServer.get().gameNo;
	}

	public long getMemberNo() {
		return StandInServer.get().myMemberNo;
	}

	public HSPState getState() {
		return StandInServer.get().online ? HSPState.HSP_STATE_ONLINE : HSPState.HSP_STATE_OFFLINE;
	}

	public void logout(final HSPLogoutCB cb) {
		StandInServer.answer("logout", result -> {
			if (result.isSuccess()) StandInServer.get().online = false;
			cb.onLogout(result);
		});
	}

	public void requestMappingToAccount(HSPMappingType type, final HSPRequestMappingToAccountCB cb) {
		StandInServer.answer("requestMappingToAccount:" + type, cb::onIdpIDMap);
	}

	public HSPConfiguration getConfiguration() {
		return new HSPConfiguration();
	}

	public HSPServiceProperties getServiceProperties() {
		return new HSPServiceProperties();
	}

	public static final class HSPConfiguration {
		public boolean isUsePush() {
			return StandInServer.get().object("config").optBoolean("usePush");
		}
	}

	public static final class HSPServiceProperties {
		public int getMaxRankingSize() {
			return StandInServer.get().object("config").optInt("maxRankingSize");
		}
	}
}
