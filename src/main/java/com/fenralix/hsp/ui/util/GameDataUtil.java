/*
 * Builds a member's recently played and recommended game lists from two chained asynchronous
 * loads. Up to 500 games are loaded and indexed by game number, then that member's logs are loaded
 * for those numbers. A log with a last-played date fills in its GameData, which goes into a set
 * ordered newest first; a log without one sends its game to the recommend list. If either load
 * fails, the callback gets null for both lists along with that load's result.
 */
package com.fenralix.hsp.ui.util;

import com.hangame.hsp.HSPGame;
import com.hangame.hsp.HSPGameLog;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GameDataUtil {
	
	private static final String TAG = "GameDataUtil";
	private static final int MAX_LOAD_GAME_COUNT	= 500;

	public static void getRecentPlayedGameList(final long memberNo, final RecentPlayedGameListCallback callback) {
		// Keyed by game number so each log can find its GameData; both callbacks share this map.
		final Map<Integer, GameData> gameList = new HashMap<Integer, GameData>();

		HSPGame.loadGames(0, MAX_LOAD_GAME_COUNT, new HSPGame.HSPLoadGamesCB() {
			public void onGamesLoad(List<HSPGame> games, HSPResult result) {
				if ( result.isSuccess() ) {
					Log.v(TAG, "HSPGame=" + games.size());
					for ( HSPGame game : games )
						gameList.put(game.getGameNo(), new GameData(game));
					
					HSPGameLog.loadGameLogs(new ArrayList<Integer>(gameList.keySet()), memberNo, new HSPGameLog.HSPLoadGameLogsCB() {
						public void onGameLogsLoad(List<HSPGameLog> gameLogs, HSPResult result) {
							if ( result.isSuccess() ) {
								// RecentGameComparator sorts by last-played date, newest first,
								// and breaks ties by game number, so two games with the same date
								// both stay in the set.
								Set<GameData> recentGameDataSet = new TreeSet<GameData>(new GameData.RecentGameComparator());
								List<GameData> recommendGameDataList = new ArrayList<GameData>();
								
								Log.v(TAG, "HSPGameLog=" + gameLogs.size());
								
								for ( HSPGameLog gameLog : gameLogs ) {
									Log.v(TAG, "HSPGameLog1: " + gameLog.getGameNo());
									Log.v(TAG, "HSPGameLog2: " + gameLog.getLastPlayedDate());
									if ( gameLog.getLastPlayedDate() != null ) {
										// The lookup relies on each log's game number being one of
										// the games loaded above.
										GameData data = gameList.get(gameLog.getGameNo());
										// The dates are set before the add because the comparator
										// reads the last-played date while inserting.
										data.setFirstPlayedDate(gameLog.getFirstPlayedDate());
										data.setLastPlayedDate(gameLog.getLastPlayedDate());
										recentGameDataSet.add(data);
									} else {
										GameData data = gameList.get(gameLog.getGameNo());
										recommendGameDataList.add(data);
									}
								}
								
								Log.v(TAG, "recent=" + recentGameDataSet.size() + ", recommend=" + recommendGameDataList.size());
								
								// Copying the set into a list keeps the newest-first order for the
								// caller.
								callback.onLoadRecentPlayedGameList(new ArrayList<GameData>(recentGameDataSet), recommendGameDataList, result);
							} else {
								callback.onLoadRecentPlayedGameList(null, null, result);
							}
						}
					});
				} else {
					callback.onLoadRecentPlayedGameList(null, null, result);
				}
			}
		});
	}
	
	/**
	 * Wraps one number in a list. A successful load with no games still passes a null game
	 * together with a success result, so callers must check the game as well as the result.
	 */
	public static void getGame(int gameNo, final GetGameCallback callback) {
		final List<Integer> list = new ArrayList<Integer>();
		list.add(gameNo);
		HSPGame.loadGames(list, new HSPGame.HSPLoadGamesCB() {
			public void onGamesLoad(List<HSPGame> games, HSPResult result) {
				if (result.isSuccess()) {
					if (games.size() == 0) {
						callback.onLoadGameName(null, result);
					} else {
						callback.onLoadGameName(games.get(0), result);
					}
				} else {
					callback.onLoadGameName(null, result);
				}
			}
		});
	}

	public interface RecentPlayedGameListCallback {
		abstract void onLoadRecentPlayedGameList(List<GameData> recentGameDataList, List<GameData> recommendGameDataList, HSPResult result);
	}
	
	public interface GetGameCallback {
		abstract void onLoadGameName(HSPGame game, HSPResult result);
	}
}
