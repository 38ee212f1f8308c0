/*
 * Checks the ranking detail screen for game 10001's first ranking. It covers period and scope
 * tabs, my grade, paging down with a probe row and a size cap, paging up from my rank, and the
 * long-press follow/block menu with its limits. The ranking helper fills the DAILY scores so that
 * grades and scores are predictable. start then opens the screen with a " pt" unit. rows, row,
 * rowText and rowOf read the list through its adapter, skipping headers and footers.
 */
package com.fenralix.hsp.ui.view.ranking;

import static com.fenralix.hsp.ui.Screens.ME;
import static com.fenralix.hsp.ui.Screens.alertMessage;
import static com.fenralix.hsp.ui.Screens.calls;
import static com.fenralix.hsp.ui.Screens.click;
import static com.fenralix.hsp.ui.Screens.clickAlert;
import static com.fenralix.hsp.ui.Screens.clickAlertItem;
import static com.fenralix.hsp.ui.Screens.member;
import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.text;
import static com.fenralix.hsp.ui.Screens.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralix.hsp.example.Host;
import com.fenralix.hsp.ui.Screens;
import com.hangame.hsp.HSPScore;
import com.hangame.hsp.ui.HSPUiLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RankingDetailViewTest {
	/**
	 * BLOCKED is the member the data already blocks. It lands at rank 2 whenever my rank is above
	 * 2.
	 */
	private static final String MORE_DOWN = "hsp.toast.common.list.footer.button.more";
	private static final String MORE_UP = "hsp.social.list.header.more.button";
	private static final long BLOCKED = 1000000002L;

	/** Period tabs, my grade and score, 25 rows and "more"; own and invalid rows disabled; a row opens the profile. */
	@Test
	public void showsTheRanking() {
		// For 30 scores with mine at rank 5, my score is (30-5+1)*100 = 2600, shown as "2,600 pt".
		// Only 25 rows fit the first page, so the "more" footer stays.
		start(30, 5, 100);

		assertTrue(view("hsp.ranking.detail.datetab.daily").isShown());
		assertTrue(view("hsp.ranking.detail.datetab.weekly").isShown());
		assertFalse(view("hsp.ranking.detail.datetab.monthly").isShown());
		assertEquals("5. ", text("hsp.ranking.detail.myranking.text.grade"));
		assertEquals("2,600 pt", text("hsp.ranking.detail.myranking.text.score"));
		assertEquals(25, rows());
		assertEquals(1, list().getFooterViewsCount());
		assertEquals("1. ", rowText(0, "hsp.ranking.detail.row.text.ranking"));
		// Row 4 is my own rank 5 and is disabled. Row 7 shows "Unknown member" and is disabled
		// too.
		assertFalse(row(4).isEnabled());
		assertEquals("Unknown member", rowText(7, "hsp.ranking.detail.row.text.nickname"));
		assertFalse(row(7).isEnabled());

		row(0).performClick();
		// Clicking a normal row asks the launcher for the user profile screen.
		assertEquals("profile.userprofile", HSPUiLauncher.getInstance().getUnregisteredNames().get(0));
	}

	/** More down asks 26 to probe for a next page, or what is left below the max ranking size. */
	@Test
	public void moreDownProbesAndStopsAtTheMaxRankingSize() {
		start(30, 5, 100);
		// The second page starts at 26 and asks for 26. Only 5 are left, so the list ends at 30
		// and the footer goes away.
		click(MORE_DOWN);
		assertTrue(calls().contains("queryScoresByScope:HSP_RANKINGSCOPE_ALL:HSP_RANKINGPERIOD_DAILY:26:26"));
		assertEquals(30, rows());
		assertEquals(0, list().getFooterViewsCount());

		// A cap of 30 leaves just 30-25 = 5 to ask for. Reaching the cap removes the footer.
		start(60, 5, 30);
		click(MORE_DOWN);
		assertTrue(calls().contains("queryScoresByScope:HSP_RANKINGSCOPE_ALL:HSP_RANKINGPERIOD_DAILY:26:5"));
		assertEquals(30, rows());
		assertEquals(0, list().getFooterViewsCount());

		// A max ranking size of 0 or less stands for 100.
		start(60, 5, 0);
		assertEquals(25, rows());
		// The cap is 100, so 26 are asked and 26 come back. 25 are added, making 50, and the extra
		// one keeps the footer.
		click(MORE_DOWN);
		assertTrue(calls().contains("queryScoresByScope:HSP_RANKINGSCOPE_ALL:HSP_RANKINGPERIOD_DAILY:26:26"));
		assertEquals(50, rows());
		assertEquals(1, list().getFooterViewsCount());
	}

	/** Around my rank 50 starts the page at 26; more up then loads grades 1 to 25 above it and leaves the footer as it was. */
	@Test
	public void aroundMyRankThenMoreUp() {
		// Clicking my ranking with my rank 50 shows grades 26 to 50 and the "more up" header.
		start(60, 50, 100);
		click("hsp.ranking.detail.myranking.layout");
		assertEquals("26. ", rowText(0, "hsp.ranking.detail.row.text.ranking"));
		assertEquals(25, rows());
		assertTrue(view(MORE_UP).isShown());

		// More up prepends grades 1 to 25. The header hides once grade 1 is reached, and the
		// footer is left untouched.
		click(MORE_UP);
		assertEquals("1. ", rowText(0, "hsp.ranking.detail.row.text.ranking"));
		assertEquals(50, rows());
		assertFalse(view(MORE_UP).isShown());
		assertEquals(1, list().getFooterViewsCount());

		// My rank 55 starts the page at 51, which runs to the last grade 60, so there is no
		// footer. More up then adds 26 to 50, making 35 rows.
		start(60, 55, 100);
		click("hsp.ranking.detail.myranking.layout");
		assertEquals(0, list().getFooterViewsCount());
		click(MORE_UP);
		assertEquals("26. ", rowText(0, "hsp.ranking.detail.row.text.ranking"));
		assertEquals(35, rows());
		assertEquals(0, list().getFooterViewsCount());
	}

	/** Friends are me and the members I follow; each scope keeps its own period. */
	@Test
	public void scopesAndPeriods() {
		start(30, 5, 100);
		click("hsp.ranking.detail.scopetab.friend");
		assertEquals(2, rows());
		click("hsp.ranking.detail.datetab.weekly");
		click("hsp.ranking.detail.scopetab.all");

		// The first page of each scope asks from grade 1 for 26. After weekly is chosen under
		// friend, switching to all still asks DAILY.
		String[] asked = { "HSP_RANKINGSCOPE_FRIEND:HSP_RANKINGPERIOD_DAILY", "HSP_RANKINGSCOPE_FRIEND:HSP_RANKINGPERIOD_WEEKLY",
				"HSP_RANKINGSCOPE_ALL:HSP_RANKINGPERIOD_DAILY" };
		for (String scopePeriod : asked) assertTrue(calls().contains("queryScoresByScope:" + scopePeriod + ":1:26"));
	}

	/** Long press: follow, already followed, blocked asks first, block and unblock. */
	@Test
	public void longPressFollowsAndBlocks() {
		start(30, 5, 100);
		// Row 2 is followed and then followed again. The second try is answered from the follow
		// list with a message and makes no repeat call.
		longPress(2);
		assertArrayEquals(new CharSequence[] { "Profile", "Follow", "Block" }, shadowOf(Screens.alert()).getItems());
		clickAlertItem(1);
		assertTrue(calls().contains("followMembers"));
		longPress(2);
		clickAlertItem(1);
		assertEquals("You already follow " + rowText(2, "hsp.ranking.detail.row.text.nickname") + ".", alertMessage());

		// Blocking row 3 turns its third menu item into "Unblock", and choosing that unblocks.
		longPress(3);
		clickAlertItem(2);
		assertTrue(calls().contains("blockMembers"));
		longPress(3);
		assertEquals("Unblock", shadowOf(Screens.alert()).getItems()[2]);
		clickAlertItem(2);
		assertTrue(calls().contains("unblockMembers"));

		// Following the blocked member needs a confirmation. After that, the member counts as
		// followed.
		int blocked = rowOf(BLOCKED);
		longPress(blocked);
		clickAlertItem(1);
		assertTrue(alertMessage().endsWith(". Follow anyway?"));
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		longPress(blocked);
		clickAlertItem(1);
		assertTrue(alertMessage().startsWith("You already follow "));
	}

	/** A long press held as a person holds it shows the menu and opens no profile. */
	@Test
	public void longPressOpensNoProfile() {
		start(30, 5, 100);
		// The first data row is pressed with real touch events. It is held past the long-press and
		// tap timeouts plus 100 ms, then released.
		View row = list().getChildAt(list().getHeaderViewsCount()).findViewWithTag("hsp.ranking.detail.row");
		int[] at = new int[2];
		row.getLocationInWindow(at);
		float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list().getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100, TimeUnit.MILLISECONDS);
		list().getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		Host.idle();

		assertEquals("Profile", shadowOf(Screens.alert()).getItems()[0]);
		// The menu appears and the launcher has no request, so the release did not also act as a
		// row click.
		assertTrue(HSPUiLauncher.getInstance().getUnregisteredNames().isEmpty());
	}

	@Test
	public void followAndBlockStopAtFiveHundred() {
		Screens.start(data -> {
			JSONArray many = new JSONArray();
			// 500 followed and blocked numbers fill both lists to the limit. Follow and block then
			// only show a message and call nothing.
			for (int i = 0; i < 500; i++) many.put(2000000000L + i);
			member(data, ME).put("following", many).put("blocking", many);
			ranking(data, 30, 5, 100);
		});
		openDetail();
		longPress(0);
		clickAlertItem(1);
		assertEquals("You follow 500 members, the most you can.", alertMessage());
		longPress(0);
		clickAlertItem(2);
		assertEquals("You block 500 members, the most you can.", alertMessage());
		assertFalse(calls().contains("followMembers") || calls().contains("blockMembers"));
	}

	/** DAILY holds count scores, mine at myRank, each 100 more than the next. */
	private static void start(int count, int myRank, int maxRankingSize) {
		Screens.start(data -> ranking(data, count, myRank, maxRankingSize));
		openDetail();
	}

	private static void ranking(JSONObject data, int count, int myRank, int maxRankingSize) throws JSONException {
		JSONObject scores = new JSONObject();
		// other advances only for rows that are not mine, so other members are numbered 1000000001
		// upward with no gap at my rank. The score (count-rank+1)*100 makes rank 1 the highest;
		// for count 30 it runs from 3000 down to 100.
		for (int rank = 1, other = 1; rank <= count; rank++) {
			scores.put(String.valueOf(rank == myRank ? ME : 1000000000L + other++), (count - rank + 1) * 100);
		}
		Screens.game(data, 10001).getJSONArray("rankings").getJSONObject(0).getJSONObject("scores").put("DAILY", scores);
		// maxRankingSize goes into config, where the screen reads the paging cap.
		data.getJSONObject("config").put("maxRankingSize", maxRankingSize);
	}

	private static void openDetail() {
		// Opens the detail with a ranking factor of 1 and the " pt" unit that the score texts end
		// with.
		open("ranking.detail", "gameNo", "10001", "rankingFactor", "1", "rankingUnit", " pt");
	}

	private static ListView list() {
		return (ListView) view("hsp.ranking.detail.list");
	}

	private static int rows() {
		// The number of data rows is the adapter count minus the header and footer views it wraps.
		return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
	}

	private static View row(int index) {
		// Builds the row view from the adapter with no view to reuse, so rows off screen can be
		// checked too.
		return list().getAdapter().getView(index + list().getHeaderViewsCount(), null, list()).findViewWithTag("hsp.ranking.detail.row");
	}

	private static String rowText(int index, String tag) {
		return ((TextView) row(index).findViewWithTag(tag)).getText().toString();
	}

	private static int rowOf(long memberNo) {
		for (int i = 0; i < rows(); i++) {
			// Adapter position i + 1 skips one header row to reach data row i. An
			// IllegalArgumentException is thrown if no row holds the member.
			if (((HSPScore) list().getAdapter().getItem(i + 1)).getMemberNo() == memberNo) return i;
		}
		throw new IllegalArgumentException("no row for " + memberNo);
	}

	private static void longPress(int index) {
		// Performs the long click, then idles the host so the menu is showing before the caller
		// checks it.
		row(index).performLongClick();
		Host.idle();
	}
}
