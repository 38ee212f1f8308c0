/*
 * Checks the rankings list screen for game 10001. A header shows my nickname, game name and photo,
 * and one row per ranking shows my grade or "No ranking". The test edits the WEEKLY scores of both
 * rankings before opening "ranking.list". It then clicks a row through to RankingDetailView, which
 * must show that ranking's unit and monthly tab.
 */
package com.fenralix.hsp.ui.view.ranking;

import static com.fenralix.hsp.ui.Screens.ME;
import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.shown;
import static com.fenralix.hsp.ui.Screens.text;
import static com.fenralix.hsp.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralix.hsp.example.Host;
import com.fenralix.hsp.ui.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingListViewTest {

	/** Header, a row per ranking with my grade or "no ranking"; a row opens its detail. */
	@Test
	public void showsTheRankingsAndOpensOne() {
		Screens.start(data -> {
			JSONObject best = Screens.game(data, 10001).getJSONArray("rankings").getJSONObject(0).getJSONObject("scores");
			// In the first ranking one member scores 900 above my 500, so its row reads "2.". My
			// score is removed from the second ranking, so that row reads "No ranking".
			best.put("WEEKLY", new JSONObject().put("1000000003", 900).put(String.valueOf(ME), 500));
			Screens.game(data, 10001).getJSONArray("rankings").getJSONObject(1).getJSONObject("scores").getJSONObject("WEEKLY").remove(String.valueOf(ME));
		});
		open("ranking.list");

		assertEquals("tester01", text("hsp.ranking.list.header.nickname.text"));
		assertEquals("Star Farm", text("hsp.ranking.list.header.title.gamename.text"));
		assertNotNull(((ImageView) view("hsp.ranking.list.header.myphoto")).getDrawable());
		ListView list = (ListView) view("hsp.ranking.list.list");
		// The rankings sit at list children 1 and 2.
		assertEquals("Best harvest", rowText(list, 1, "hsp.ranking.list.row.text.title"));
		assertEquals("2.", rowText(list, 1, "hsp.ranking.list.row.text.score"));
		assertEquals("Coins earned", rowText(list, 2, "hsp.ranking.list.row.text.title"));
		assertEquals("No ranking", rowText(list, 2, "hsp.ranking.list.row.text.score"));

		((ViewGroup) list.getChildAt(2)).getChildAt(0).performClick();
		Host.idle();
		assertTrue(shown() instanceof RankingDetailView);
		assertTrue(text("hsp.ranking.detail.myranking.text.score").endsWith(" coins"));
		assertTrue(view("hsp.ranking.detail.datetab.monthly").isShown());
	}

	/**
	 * Reads the tagged TextView inside the list child at the given position.
	 */
	private static String rowText(ListView list, int position, String tag) {
		return ((TextView) list.getChildAt(position).findViewWithTag(tag)).getText().toString();
	}
}
