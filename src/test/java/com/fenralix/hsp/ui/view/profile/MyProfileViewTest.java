/*
 * Exercises the my-profile screen. It covers the photo, nickname, achievement score and
 * representative ranking, then the list of recently played games with its dates, play buttons and
 * empty row. Each test shapes games, rankings and the member's "played" map in Screens.start
 * before opening "profile.myprofile". The rows are then read by tag through rowTexts and play. The
 * worked numbers show the order and labels the screen derives from the data.
 */
package com.fenralix.hsp.ui.view.profile;

import static com.fenralix.hsp.ui.Screens.ME;
import static com.fenralix.hsp.ui.Screens.alertMessage;
import static com.fenralix.hsp.ui.Screens.calls;
import static com.fenralix.hsp.ui.Screens.click;
import static com.fenralix.hsp.ui.Screens.clickAlert;
import static com.fenralix.hsp.ui.Screens.member;
import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.shown;
import static com.fenralix.hsp.ui.Screens.text;
import static com.fenralix.hsp.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralix.hsp.ui.Screens;
import com.fenralix.hsp.ui.view.achievement.AchievementView;
import com.fenralix.hsp.ui.view.ranking.RankingListView;
import com.hangame.hsp.StandInServer;
import com.hangame.hsp.util.BitmapUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyProfileViewTest {

	/** Photo, nickname, achievements, representative ranking and recently played games. */
	@Test
	public void showsMyProfile() {
		// The WEEKLY scores of game 10001's first ranking put one member at 900 above mine at 500,
		// so the grade reads "Rank 2".
		Screens.start(data -> Screens.game(data, 10001).getJSONArray("rankings").getJSONObject(0).getJSONObject("scores")
				.put("WEEKLY", new JSONObject().put(String.valueOf(ME), 500).put("1000000001", 900).put("1000000003", 100)));
		open("profile.myprofile");

		assertEquals("tester01", text("hsp.profile.myprofile.basic.nickname"));
		assertNotNull(((ImageView) view("hsp.profile.myprofile.basic.myphoto")).getDrawable());
		assertEquals("30 pt", text("hsp.profile.myprofile.achievement.score"));
		assertEquals("Best harvest", text("hsp.profile.myprofile.ranking.name"));
		assertEquals("Rank 2", text("hsp.profile.myprofile.ranking.grade"));
		// The current game leads as "Playing" when online. Dragon Road reads "Yesterday", and
		// Puzzle Pop "Not supported".
		assertEquals(Arrays.asList("Star Farm", "Dragon Road", "Puzzle Pop"), rowTexts("hsp.profile.recentplayedgame.item.name"));
		assertEquals(Arrays.asList("Playing", "Yesterday", "Not supported"), rowTexts("hsp.profile.recentplayedgame.item.date"));

		click("hsp.profile.myprofile.achievement");
		assertTrue(shown() instanceof AchievementView);
		// The achievement screen is closed first so the ranking row of my profile can be clicked.
		shown().closeView();
		click("hsp.profile.myprofile.ranking");
		assertTrue(shown() instanceof RankingListView);
	}

	@Test
	public void achievementRowStaysWithoutRepresentativeRanking() {
		// A repFactor of -1 leaves no representative ranking. The ranking row is gone, the
		// achievement row stays, and the basic block shrinks to 274 dip.
		Screens.start(data -> Screens.game(data, 10001).put("repFactor", -1));
		open("profile.myprofile");

		assertTrue(view("hsp.profile.myprofile.achievement").isShown());
		assertEquals(View.GONE, view("hsp.profile.myprofile.ranking").getVisibility());
		assertEquals(BitmapUtil.dipToPx(274.0f), view("hsp.profile.myprofile.basic").getLayoutParams().height);
	}

	@Test
	public void gamesPlayedAtTheSameMomentBothShow() {
		// The played map is replaced, so game 10001 drops out. The two games with the same value
		// of 3 both stay listed.
		Screens.start(data -> member(data, ME).put("played", new JSONObject().put("10002", 3).put("10003", 3)));
		open("profile.myprofile");

		assertEquals(Arrays.asList("Dragon Road", "Puzzle Pop"), rowTexts("hsp.profile.recentplayedgame.item.name"));
	}

	/** Offline, the current game shows its date: today, yesterday or month-day. */
	@Test
	public void recentGamesAreNewestFirstWithoutNeverPlayedOnes() {
		// Offline, with played values of 12 for Star Farm and 0 for Dragon Road. The smaller value
		// is newer, so Dragon Road comes first. Puzzle Pop is missing from the map and is not
		// listed.
		Screens.start(data -> {
			data.put("online", false);
			member(data, ME).put("played", new JSONObject().put("10001", 12).put("10002", 0));
		});
		open("profile.myprofile");

		Calendar played = Calendar.getInstance();
		played.add(Calendar.DATE, -12);
		assertEquals(Arrays.asList("Dragon Road", "Star Farm"), rowTexts("hsp.profile.recentplayedgame.item.name"));
		// 0 shows as "Today". 12 shows as a month-day date 12 days back, with one added because
		// Calendar.MONTH counts from zero.
		assertEquals(Arrays.asList("Today", (played.get(Calendar.MONTH) + 1) + "-" + played.get(Calendar.DATE)),
				rowTexts("hsp.profile.recentplayedgame.item.date"));
	}

	@Test
	public void noPlayedGameShowsOneEmptyRow() {
		// Without a played map the list holds one row, whose empty-state view is visible.
		Screens.start(data -> member(data, ME).remove("played"));
		open("profile.myprofile");

		ListView list = (ListView) view("hsp.profile.myprofile.recentplayedgame.list");
		assertEquals(1, list.getChildCount());
		assertTrue(list.getChildAt(0).findViewWithTag("hsp.profile.recentplayedgame.recommendgame.empty").isShown());
	}

	/** Play: back to the game, launch the installed one, open the store, or open the redirection page. */
	@Test
	public void playButtonFollowsTheGameState() {
		// Sky Racer is added as supported but not installed, with the oldest played value of 30.
		// That makes the rows Star Farm, Dragon Road, Puzzle Pop, Sky Racer.
		Screens.start(data -> {
			data.getJSONArray("games").put(new JSONObject("{gameNo:10004,name:'Sky Racer',supported:true,installed:false}"));
			member(data, ME).getJSONObject("played").put("10004", 30);
		});
		open("profile.myprofile");

		// Row 1 is installed, so confirming launches it. Row 3 is not installed, so confirming
		// opens the store. Both show up as recorded calls.
		play(1);
		assertEquals("Start this game?", alertMessage());
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		play(3);
		assertEquals("This game is not installed. Open the store?", alertMessage());
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		assertTrue(calls().containsAll(Arrays.asList("launchApp:10002", "launchStore:10004")));
		// Row 2 is unsupported, so confirming starts an activity that views the game's page URL.
		play(2);
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		Intent viewer = shadowOf(StandInServer.activity()).getNextStartedActivity();
		assertEquals("http://127.0.0.1:8080/games/10003", viewer.getDataString());
		// Row 0 is the current game, so confirming returns to it and closes all screens.
		play(0);
		assertEquals("Go back to the game?", alertMessage());
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		assertNull(shown());
	}

	@Test
	public void failedLoadShowsTheErrorAlert() {
		// The "fail" map makes loadMyProfile answer with 500, which surfaces as an error alert.
		Screens.start(data -> data.put("fail", new JSONObject().put("loadMyProfile", 500)));
		open("profile.myprofile");

		assertEquals("STANDIN error 500", alertMessage());
	}

	/**
	 * Clicks the play button inside the given on-screen row of the recent-games list.
	 */
	private static void play(int row) {
		ListView list = (ListView) view("hsp.profile.myprofile.recentplayedgame.list");
		list.getChildAt(row).findViewWithTag("hsp.profile.recentplayedgame.item.playgame").performClick();
	}

	/**
	 * Collects the text under one tag from every on-screen row, top to bottom.
	 */
	private static List<String> rowTexts(String tag) {
		ListView list = (ListView) view("hsp.profile.myprofile.recentplayedgame.list");
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewWithTag(tag)).getText().toString());
		return texts;
	}
}
