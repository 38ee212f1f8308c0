/*
 * Opens the achievement list on the sample data and checks the header, the rows and icon loading.
 * The first test reads row content through the adapter and checks that both icon downloads were
 * asked of StandInServer. The second drives the list's scroll listener by hand. It shows that a
 * row bound during a fling gets no icon and asks for nothing, and that a row bound after returning
 * to idle gets one.
 */
package com.fenralix.hsp.ui.view.achievement;

import static com.fenralix.hsp.ui.Screens.ME;
import static com.fenralix.hsp.ui.Screens.calls;
import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.text;
import static com.fenralix.hsp.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralix.hsp.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementViewTest {
	/** Header with game, nickname, photo and total; a row per achievement with its icon. */
	@Test
	public void showsTheGamesAchievements() {
		Screens.start();
		open("achievement.list", "gameNo", "10001", "memberNo", String.valueOf(ME));

		assertEquals("Star Farm", text("hsp.achievement.header.gamename.textview"));
		assertEquals("tester01", text("hsp.toast.achievement.header.nickname.textview"));
		assertNotNull(((ImageView) view("hsp.toast.achievement.header.myphotoview")).getDrawable());
		assertEquals("30 pt", text("hsp.achievement.header.totalscore.textview"));
		ListView list = (ListView) view("hsp.achievement.achievement.recordlist");
		// The adapter counts header rows too, so they are subtracted to get the number of
		// achievement rows.
		assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// Positions taken from list.getAdapter() include any header views.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("Big barn", ((TextView) row.findViewWithTag("hsp.achievement.achievement.gametitle.textview")).getText());
		assertEquals("Build a barn of size 5", ((TextView) row.findViewWithTag("hsp.achievement.achievement.gamedetail.textview")).getText());
		assertEquals("30pt", ((TextView) row.findViewWithTag("hsp.achievement.achievement.score.textview")).getText());
		assertTrue(calls().contains("downloadAchievedIcon"));
		assertTrue(calls().contains("downloadUnachievedIcon"));
		// getChildAt indexes laid-out children, not adapter positions.
		assertNotNull(icon(list.getChildAt(1)).getDrawable());
	}

	@Test
	public void noIconLoadsWhileScrolling() {
		Screens.start();
		open("achievement.list");
		ListView list = (ListView) view("hsp.achievement.achievement.recordlist");
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();

		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		// The call count before binding; binding during a fling must leave it unchanged.
		int asked = calls().size();
		// A fresh row built with a null convertView, so no earlier icon can carry over.
		assertNull(icon(list.getAdapter().getView(1, null, list)).getDrawable());
		assertEquals(asked, calls().size());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertNotNull(icon(list.getAdapter().getView(1, null, list)).getDrawable());
	}

	/** The row's icon, which the adapter tags with the row's position. */
	private static ImageView icon(View row) {
		// Relies on the icon being the row's first child.
		return (ImageView) ((ViewGroup) row).getChildAt(0);
	}
}
