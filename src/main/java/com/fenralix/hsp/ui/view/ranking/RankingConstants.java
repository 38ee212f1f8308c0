/*
 * Shared integer constants for ranking views: three codes named previous, next and around, list
 * start index 1, a 100-entry cap, and page sizes 25 and 26.
 */
package com.fenralix.hsp.ui.view.ranking;

public class RankingConstants {
	public static final int RANKING_PREVIOUS = 1;
	public static final int RANKING_NEXT = 2;
	public static final int RANKING_AROUND = 3;
	
	public static final int RANKING_LIST_START_INDEX = 1;
	public static final int RANKING_MAX_LIST_COUNT = 100; // RANKING_PAGE_LIST_COUNT * 4
	public static final int RANKING_PAGE_LIST_COUNT = 25;
	public static final int RANKING_PAGE_LIST_MORE_COUNT = 26;
}
