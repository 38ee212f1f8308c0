/*
 * Stand-in for the host SDK, not the SDK itself: a game's achievements and who achieved them, from
 * the stand-in's store.
 */
package com.hangame.hsp;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class HSPAchievement {
	private final JSONObject mData;
	private final boolean mAchieved;

	public interface HSPLoadAchievementsCB {
		void onAchievementsLoad(List<HSPAchievement> achievements, int totalScore, int totalCount,
				int totalAchievedScore, int totalAchievedCount, HSPResult result);
	}

	public interface HSPDownloadAchievedIconCB {
		void onIconDownload(Bitmap icon, HSPResult result);
	}

	public interface HSPDownloadUnachievedIconCB {
		void onIconDownload(Bitmap icon, HSPResult result);
	}

	private HSPAchievement(JSONObject data, boolean achieved) {
		mData = data;
		mAchieved = achieved;
	}

	public static void loadAchievements(final int gameNo, final long memberNo, final HSPLoadAchievementsCB cb) {
		StandInServer.answer("loadAchievements", result -> {
			JSONArray all = StandInServer.array(StandInServer.get().game(gameNo), "achievements");
			List<HSPAchievement> list = new ArrayList<>();
			int totalScore = 0, achievedScore = 0, achievedCount = 0;
			for (int i = 0; result.isSuccess() && i < all.length(); i++) {
				JSONObject item = all.optJSONObject(i);
				HSPAchievement achievement = new HSPAchievement(item, StandInServer.contains(StandInServer.array(item, "achievedBy"), memberNo));
				list.add(achievement);
				totalScore += achievement.getScore();
				if (achievement.mAchieved) {
					achievedScore += achievement.getScore();
					achievedCount++;
				}
			}
			cb.onAchievementsLoad(result.isSuccess() ? list : null, totalScore, list.size(), achievedScore, achievedCount, result);
		});
	}

	public boolean isAchieved() {
		return mAchieved;
	}

	public String getTitle() {
		return mData.optString("title");
	}

	public String getDetail() {
		return mData.optString("detail");
	}

	public int getScore() {
		return mData.optInt("score");
	}

	public void downloadAchievedIcon(final HSPDownloadAchievedIconCB cb) {
		StandInServer.answer("downloadAchievedIcon", result -> cb.onIconDownload(icon("icon", result), result));
	}

	public void downloadUnachievedIcon(final HSPDownloadUnachievedIconCB cb) {
		StandInServer.answer("downloadUnachievedIcon", result -> cb.onIconDownload(icon("unachievedIcon", result), result));
	}

	private Bitmap icon(String name, HSPResult result) {
		return result.isSuccess() ? StandInServer.bitmap(mData.optString(name, null), 64, 64) : null;
	}
}
