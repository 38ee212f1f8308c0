package com.fenralix.hsp.ui.util;

import com.hangame.hsp.HSPCore;
import com.fenralix.hsp.ui.view.ranking.RankingConstants;

import java.util.Locale;

public final class RankingUtil {

	private RankingUtil() {
	}

	/**
	 * A grade is out of range below the first grade or past the max ranking size; a size of 0 or
	 * less means RANKING_MAX_LIST_COUNT, as RankingDetailView treats it.
	 */
	public static boolean IsOutOfRangeRankingGrade(int grade) {
		int maxRanking = HSPCore.getInstance().getServiceProperties().getMaxRankingSize();
		if ( maxRanking <= 0 ) {
			maxRanking = RankingConstants.RANKING_MAX_LIST_COUNT;
		}
		// Both ends are inclusive. With a max of 30, grades 1 to 30 pass and 0 and 31 fail, as the
		// tests check.
		return grade < RankingConstants.RANKING_LIST_START_INDEX || grade > maxRanking;
	}

	/**
	 * The score with thousands grouping, e.g. 1234567 becomes "1,234,567".
	 */
	public static String formatRankingScore(long score) {
		// Locale.US keeps the comma separator whatever the default locale. A negative score gives
		// "-1,234".
		return String.format(Locale.US, "%,d", score);
	}
}
