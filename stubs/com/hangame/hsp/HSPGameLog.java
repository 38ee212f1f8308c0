/*
 * Stand-in for the host SDK, not the SDK itself: when a member played a game, from the stand-in's
 * store; a game never played has null dates.
 */
package com.hangame.hsp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class HSPGameLog {
	private final int mGameNo;
	private final Date mPlayedDate;

	public interface HSPLoadGameLogsCB {
		void onGameLogsLoad(List<HSPGameLog> gameLogs, HSPResult result);
	}

	private HSPGameLog(int gameNo, Date playedDate) {
		mGameNo = gameNo;
		mPlayedDate = playedDate;
	}

	public static void loadGameLogs(final List<Integer> gameNos, final long memberNo, final HSPLoadGameLogsCB cb) {
		StandInServer.answer("loadGameLogs", result -> {
			HSPProfile member = StandInServer.get().profile(memberNo);
			List<HSPGameLog> logs = new ArrayList<>();
			for (Integer no : gameNos) logs.add(new HSPGameLog(no, member.mPlayed.get(no)));
			cb.onGameLogsLoad(result.isSuccess() ? logs : null, result);
		});
	}

	public int getGameNo() {
		return mGameNo;
	}

	public Date getFirstPlayedDate() {
		return mPlayedDate;
	}

	public Date getLastPlayedDate() {
		return mPlayedDate;
	}
}
