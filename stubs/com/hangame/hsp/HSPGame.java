/*
 * Stand-in for the host SDK, not the SDK itself: a game of the platform, from the stand-in's store.
 * Launching an app or a store is the device's part: the stand-in only records it.
 */
package com.hangame.hsp;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HSPGame {
	private final JSONObject mData;

	public interface HSPLoadGamesCB {
		void onGamesLoad(List<HSPGame> games, HSPResult result);
	}

	public interface HSPDownloadGameIconCB {
		void onIconDownload(Bitmap icon, HSPResult result);
	}

	private HSPGame(JSONObject data) {
		mData = data;
	}

	public static void loadGames(final int start, final int count, final HSPLoadGamesCB cb) {
		StandInServer.answer("loadGames", result -> {
			JSONArray all = StandInServer.array(StandInServer.get().data, "games");
			List<HSPGame> games = new ArrayList<>();
			for (int i = start; i < all.length() && i < start + count; i++) games.add(new HSPGame(all.optJSONObject(i)));
			cb.onGamesLoad(result.isSuccess() ? games : null, result);
		});
	}

	public static void loadGames(final List<Integer> gameNos, final HSPLoadGamesCB cb) {
		StandInServer.answer("loadGames", result -> {
			List<HSPGame> games = new ArrayList<>();
			for (Integer no : gameNos) {
				JSONObject game = StandInServer.get().game(no);
				if (game != null) games.add(new HSPGame(game));
			}
			cb.onGamesLoad(result.isSuccess() ? games : null, result);
		});
	}

	public int getGameNo() {
		return mData.optInt("gameNo");
	}

	public String getGameName() {
		return mData.optString("name");
	}

	public String getRedirectionURL() {
		return mData.optString("redirectionURL", null);
	}

	public boolean isSupported() {
		return mData.optBoolean("supported");
	}

	public boolean isInstalled() {
		return mData.optBoolean("installed");
	}

	public void launchApp(Map<String, String> params) {
		StandInServer.record("launchApp:" + getGameNo());
	}

	public void launchStore(Map<String, String> params) {
		StandInServer.record("launchStore:" + getGameNo());
	}

	public void downloadGameIcon(final HSPDownloadGameIconCB cb) {
		StandInServer.answer("downloadGameIcon", result -> cb.onIconDownload(result.isSuccess() ? StandInServer.bitmap(mData.optString("icon", null), 64, 64) : null, result));
	}
}
