/*
 * Stand-in for the host SDK, not the SDK itself: the signed-in member's profile; its changes are
 * kept in the stand-in's store.
 */
package com.hangame.hsp;

import android.graphics.Bitmap;

import com.hangame.hsp.util.StringUtil;

import org.json.JSONArray;

public final class HSPMyProfile extends HSPProfile {
	private static final int NICKNAME_FILTERED = 131099;
	private static final int NICKNAME_TOO_LONG = 131086;

	public interface HSPLoadMyProfileCB {
		void onMyProfileLoad(HSPMyProfile profile, HSPResult result);
	}

	public interface HSPReportNicknameCB {
		void onReport(HSPResult result);
	}

	public interface HSPDeleteProfileImageCB {
		void onDelete(HSPResult result);
	}

	public interface HSPUploadProfileImageCB {
		void onUpload(HSPResult result);
	}

	HSPMyProfile(long memberNo) {
		super(memberNo);
	}

	public static void loadMyProfile(final HSPLoadMyProfileCB cb) {
		StandInServer.answer("loadMyProfile", result -> cb.onMyProfileLoad(result.isSuccess() ? (HSPMyProfile) StandInServer.get().me() : null, result));
	}

	/** Saves the nickname unless it holds a filtered word or passes the server's byte limit. */
	public void reportNickname(final String nickname, final HSPReportNicknameCB cb) {
		StandInServer.answer("reportNickname", result -> {
			if (result.isSuccess()) {
				JSONArray filter = StandInServer.array(StandInServer.get().data, "nicknameFilter");
				for (int i = 0; i < filter.length(); i++) {
					if (nickname.contains(filter.optString(i))) result = HSPResult.getResult("STANDIN", NICKNAME_FILTERED);
				}
				if (StringUtil.getTextByteLength(nickname) > StandInServer.get().data.optInt("nicknameMaxBytes")) {
					result = HSPResult.getResult("STANDIN", NICKNAME_TOO_LONG);
				}
				if (result.isSuccess()) mNickname = nickname;
			}
			cb.onReport(result);
		});
	}

	public void deleteProfileImage(final HSPDeleteProfileImageCB cb) {
		StandInServer.answer("deleteProfileImage", result -> {
			if (result.isSuccess()) mPhoto = null;
			cb.onDelete(result);
		});
	}

	public void uploadProfileImage(final Bitmap image, final HSPUploadProfileImageCB cb) {
		StandInServer.answer("uploadProfileImage", result -> {
			if (result.isSuccess()) mPhoto = image;
			cb.onUpload(result);
		});
	}
}
