package com.fenralix.hsp.ui.util;

import com.hangame.hsp.HSPGame;

import java.util.Comparator;
import java.util.Date;

public final class GameData {
	/**
	 * Shared placeholder with a null game and null dates; it must not reach RecentGameComparator,
	 * which would throw on the null date.
	 */
	public static final GameData NULL_GAMEDATA = new GameData(null);
	
	private HSPGame mGame;
	private Date mFirstPlayedDate;
	private Date mLastPlayedDate;
	
	GameData(HSPGame game) {
		mGame = game;
	}
	
	public HSPGame getGame() {
		return mGame;
	}
	
	public Date getFirstPlayedDate() {
		return mFirstPlayedDate;
	}
	
	public Date getLastPlayedDate() {
		return mLastPlayedDate;
	}
	
	void setFirstPlayedDate(Date date) {
		mFirstPlayedDate = date;
	}
	
	void setLastPlayedDate(Date date) {
		mLastPlayedDate = date;
	}
	
	/**
	 * Orders newest last-played first and assumes both dates are non-null. Equal dates fall back to
	 * the game number, so a TreeSet keeps both of them.
	 */
	static class RecentGameComparator implements Comparator<GameData> {
		@Override
		public int compare(GameData lhs, GameData rhs) {
			int order = rhs.mLastPlayedDate.compareTo(lhs.mLastPlayedDate);
			return order != 0 ? order : Integer.compare(lhs.mGame.getGameNo(), rhs.mGame.getGameNo());
		}
	}
}
