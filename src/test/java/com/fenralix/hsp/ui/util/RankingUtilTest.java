/*
 * Covers RankingUtil's range check against the config's maxRankingSize, which a Change sets before
 * the host starts, and its score formatting. With 30, grades 1 through 30 are in range and 0 and
 * 31 are not. With 0, the check falls back to the constant, whose edge the second test puts at
 * 100.
 */
package com.fenralix.hsp.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralix.hsp.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingUtilTest {

	@Test
	public void gradeIsInRangeFromOneToTheMaxRankingSize() {
		Screens.start(data -> data.getJSONObject("config").put("maxRankingSize", 30));
		assertTrue(RankingUtil.IsOutOfRangeRankingGrade(0));
		assertFalse(RankingUtil.IsOutOfRangeRankingGrade(1));
		assertFalse(RankingUtil.IsOutOfRangeRankingGrade(30));
		assertTrue(RankingUtil.IsOutOfRangeRankingGrade(31));
	}

	@Test
	public void noMaxRankingSizeMeansOneHundred() {
		Screens.start(data -> data.getJSONObject("config").put("maxRankingSize", 0));
		assertFalse(RankingUtil.IsOutOfRangeRankingGrade(100));
		assertTrue(RankingUtil.IsOutOfRangeRankingGrade(101));
	}

	@Test
	public void scoreIsGroupedByThousands() {
		// Formatting needs no host, so this test starts none.
		assertEquals("1,234,567", RankingUtil.formatRankingScore(1234567));
		assertEquals("999", RankingUtil.formatRankingScore(999));
	}
}
