/*
 * Stand-in for the host SDK, not the SDK itself: a member's profile, held in the stand-in's store.
 */
package com.hangame.hsp;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSPProfile {
	final long mMemberNo;
	String mNickname;
	Bitmap mPhoto;
	boolean mOnlineExposed;
	boolean mValid;
	int mCurrentGameNo;
	int mPunishCount;
	Date mPunishEnd;
	final List<Long> mFollowing = new ArrayList<>();
	final List<Long> mBlocking = new ArrayList<>();
	final Map<Integer, Date> mPlayed = new HashMap<>();

	public interface HSPLoadProfilesCB {
		void onProfilesLoad(List<HSPProfile> profiles, HSPResult result);
	}

	public interface HSPQueryCurrentGameNosCB {
		void onCurrentGameNosReceive(Map<Long, Integer> gameNoMap, HSPResult result);
	}

	public interface HSPDownloadProfileImageCB {
		void onProfileImageDownload(Bitmap image, HSPResult result);
	}

	public interface HSPLoadDetailedProfileCB {
		void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result);
	}

	HSPProfile(long memberNo) {
		mMemberNo = memberNo;
	}

	public static void loadProfiles(final List<Long> memberNos, final HSPLoadProfilesCB cb) {
		StandInServer.answer("loadProfiles", result -> {
			List<HSPProfile> profiles = new ArrayList<>();
			for (Long no : memberNos) profiles.add(StandInServer.get().profile(no));
			cb.onProfilesLoad(result.isSuccess() ? profiles : null, result);
		});
	}

	/** The game each member is playing now, 0 when none; mine follows the session's state. */
	public static void queryCurrentGameNos(final List<Long> memberNos, final HSPQueryCurrentGameNosCB cb) {
		StandInServer.answer("queryCurrentGameNos", result -> {
			StandInServer server = StandInServer.get();
			Map<Long, Integer> gameNos = new HashMap<>();
			for (Long no : memberNos) {
				boolean me = no == server.myMemberNo;
				gameNos.put(no, me ? (server.online ? server.gameNo : 0) : server.profile(no).mCurrentGameNo);
			}
			cb.onCurrentGameNosReceive(result.isSuccess() ? gameNos : null, result);
		});
	}

	public long getMemberNo() {
		return mMemberNo;
	}

	public String getNickname() {
		return mNickname;
	}

	public boolean isOnlineExposed() {
		return mOnlineExposed;
	}

	public boolean isValid() {
		return mValid;
	}

	/** The game this member played last, 0 when none. */
	public int getRecentPlayedGameNo() {
		int gameNo = 0;
		Date last = null;
		for (Map.Entry<Integer, Date> e : mPlayed.entrySet()) {
			if (last == null || e.getValue().after(last)) {
				last = e.getValue();
				gameNo = e.getKey();
			}
		}
		return gameNo;
	}

	public void downloadProfileImage(boolean isThumbnail, final HSPDownloadProfileImageCB cb) {
		StandInServer.answer("downloadProfileImage", result -> cb.onProfileImageDownload(result.isSuccess() ? mPhoto : null, result));
	}

	public void loadDetailedProfile(final HSPLoadDetailedProfileCB cb) {
		StandInServer.answer("loadDetailedProfile", result -> {
			HSPProfile me = StandInServer.get().me();
			HSPDetailedProfile.HSPRelationType relation = me.mFollowing.contains(mMemberNo)
					? HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW
					: me.mBlocking.contains(mMemberNo) ? HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK
					: HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
			cb.onDetailedProfileLoad(result.isSuccess() ? new HSPDetailedProfile(mPunishCount, mPunishEnd, relation) : null, result);
		});
	}
}
