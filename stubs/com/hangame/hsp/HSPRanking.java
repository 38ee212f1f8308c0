/*
 * Stand-in for the host SDK, not the SDK itself: a game's rankings, graded from the scores in the
 * stand-in's store, highest first, for all members or for me and the members I follow.
 */
package com.hangame.hsp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class HSPRanking {
	private static final String PERIOD_PREFIX = "HSP_RANKINGPERIOD_";
	private final JSONObject mData;

	public enum HSPRankingPeriod {
		HSP_RANKINGPERIOD_DAILY,
		HSP_RANKINGPERIOD_WEEKLY,
		HSP_RANKINGPERIOD_MONTHLY,
		HSP_RANKINGPERIOD_TOTAL
	}

	public enum HSPRankingScope {
		HSP_RANKINGSCOPE_ALL,
		HSP_RANKINGSCOPE_FRIEND
	}

	public static final class HSPRankingKey {
		final int mFactor;
		final HSPRankingPeriod mPeriod;

		private HSPRankingKey(int factor, HSPRankingPeriod period) {
			mFactor = factor;
			mPeriod = period;
		}

		public static HSPRankingKey getRankingKey(int factor, HSPRankingPeriod period) {
			return new HSPRankingKey(factor, period);
		}
	}

	public interface HSPLoadRankingsCB {
		void onRankingsLoad(List<HSPRanking> rankings, int repFactor, HSPRankingPeriod repPeriod, HSPResult result);
	}

	public interface HSPLoadRankingCB {
		void onRankingLoad(HSPRanking ranking, HSPResult result);
	}

	public interface HSPQueryScoresCB {
		void onScoresReceive(List<HSPScore> scores, HSPResult result);
	}

	public interface HSPQueryScoresByScopeCB {
		void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result);
	}

	private HSPRanking(JSONObject data) {
		mData = data;
	}

	/** The game's rankings with its representative factor and period; -1 where it has none. */
	public static void loadRankings(final int gameNo, final HSPLoadRankingsCB cb) {
		StandInServer.answer("loadRankings", result -> {
			JSONObject game = StandInServer.get().game(gameNo);
			String repPeriod = game == null ? "" : game.optString("repPeriod");
			cb.onRankingsLoad(result.isSuccess() ? rankings(gameNo) : null, game == null ? -1 : game.optInt("repFactor", -1),
					repPeriod.isEmpty() ? null : period(repPeriod), result);
		});
	}

	/** One ranking of the game; a factor the game does not have is not found. */
	public static void loadRanking(final int gameNo, final int factor, final HSPLoadRankingCB cb) {
		StandInServer.answer("loadRanking", result -> {
			HSPRanking ranking = find(gameNo, factor);
			cb.onRankingLoad(ranking, ranking == null && result.isSuccess() ? HSPResult.getResult("STANDIN", 404) : result);
		});
	}

	/** The member's score and grade among all members, for each key. */
	public static void queryScores(final long memberNo, final int gameNo, final List<HSPRankingKey> keys, final HSPQueryScoresCB cb) {
		StandInServer.answer("queryScores", result -> {
			List<HSPScore> scores = new ArrayList<>();
			for (HSPRankingKey key : keys) {
				HSPRanking ranking = find(gameNo, key.mFactor);
				List<HSPScore> graded = ranking == null ? new ArrayList<>() : ranking.graded(HSPRankingScope.HSP_RANKINGSCOPE_ALL, key.mPeriod);
				scores.add(scoreOf(memberNo, graded));
			}
			cb.onScoresReceive(result.isSuccess() ? scores : null, result);
		});
	}

	public int getFactor() {
		return mData.optInt("factor");
	}

	public String getName() {
		return mData.optString("name");
	}

	public String getUnit() {
		return mData.optString("unit");
	}

	public List<HSPRankingPeriod> getPeriods() {
		List<HSPRankingPeriod> periods = new ArrayList<>();
		JSONArray names = StandInServer.array(mData, "periods");
		for (int i = 0; i < names.length(); i++) periods.add(period(names.optString(i)));
		return periods;
	}

	/** My score, and the scores graded start to start + quantity - 1. */
	public void queryScoresByScope(final HSPRankingScope scope, final HSPRankingPeriod period, final int start, final int quantity,
			final HSPQueryScoresByScopeCB cb) {
		StandInServer.answer("queryScoresByScope:" + scope + ":" + period + ":" + start + ":" + quantity, result -> {
			List<HSPScore> graded = graded(scope, period);
			int from = Math.min(Math.max(start - 1, 0), graded.size());
			List<HSPScore> page = new ArrayList<>(graded.subList(from, Math.min(from + Math.max(quantity, 0), graded.size())));
			cb.onScoresReceive(result.isSuccess() ? scoreOf(StandInServer.get().myMemberNo, graded) : null, result.isSuccess() ? page : null, result);
		});
	}

	/** A period as the data names it: DAILY, WEEKLY, MONTHLY or TOTAL. */
	private static HSPRankingPeriod period(String name) {
		return HSPRankingPeriod.valueOf(PERIOD_PREFIX + name);
	}

	private static List<HSPRanking> rankings(int gameNo) {
		List<HSPRanking> rankings = new ArrayList<>();
		JSONArray all = StandInServer.array(StandInServer.get().game(gameNo), "rankings");
		for (int i = 0; i < all.length(); i++) rankings.add(new HSPRanking(all.optJSONObject(i)));
		return rankings;
	}

	private static HSPRanking find(int gameNo, int factor) {
		for (HSPRanking ranking : rankings(gameNo)) {
			if (ranking.getFactor() == factor) return ranking;
		}
		return null;
	}

	private static HSPScore scoreOf(long memberNo, List<HSPScore> graded) {
		for (HSPScore score : graded) {
			if (score.getMemberNo() == memberNo) return score;
		}
		return new HSPScore(memberNo, 0, 0);
	}

	/** The period's scores in the scope, highest first (the lower member number first on a tie), graded from 1. */
	private List<HSPScore> graded(HSPRankingScope scope, HSPRankingPeriod period) {
		StandInServer server = StandInServer.get();
		JSONObject periodScores = period == null ? new JSONObject()
				: StandInServer.object(StandInServer.object(mData, "scores"), period.name().substring(PERIOD_PREFIX.length()));
		List<HSPScore> list = new ArrayList<>();
		for (Iterator<String> it = periodScores.keys(); it.hasNext(); ) {
			long memberNo = Long.parseLong(it.next());
			if (scope == HSPRankingScope.HSP_RANKINGSCOPE_ALL || memberNo == server.myMemberNo || server.me().mFollowing.contains(memberNo)) {
				list.add(new HSPScore(memberNo, periodScores.optLong(String.valueOf(memberNo)), 0));
			}
		}
		list.sort(Comparator.comparingLong(HSPScore::getScore).reversed().thenComparingLong(HSPScore::getMemberNo));
		List<HSPScore> graded = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) graded.add(new HSPScore(list.get(i).getMemberNo(), list.get(i).getScore(), i + 1));
		return graded;
	}
}
