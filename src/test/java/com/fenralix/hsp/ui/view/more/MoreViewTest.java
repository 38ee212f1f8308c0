/*
 * Checks the two cells of the more grid, their labels and an icon, and where their clicks lead.
 * StandInServer's recorded calls show which counts were asked. The customer cell's name is
 * unregistered, so it lands in the launcher's unregistered list. The settings cell opens the
 * privacy settings screen once the looper idles, and closeAllView must lead to
 * removeMessageReceiveListener. With online set to false in the data, neither count is asked.
 */
package com.fenralix.hsp.ui.view.more;

import static com.fenralix.hsp.ui.Screens.calls;
import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.shown;
import static com.fenralix.hsp.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenralix.hsp.example.Host;
import com.fenralix.hsp.ui.Screens;
import com.fenralix.hsp.ui.view.profile.MyProfileSettingPrivacyView;
import com.hangame.hsp.ui.HSPUiLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreViewTest {

	/** Customer and setting cells; setting opens settings, customer the customer center. */
	@Test
	public void cellsOpenTheirScreens() {
		Screens.start();
		open("more");

		GridView grid = (GridView) view("hsp.more.grid");
		assertEquals("Customer center", label(grid.getChildAt(0)));
		assertEquals("Settings", label(grid.getChildAt(1)));
		assertNotNull(grid.getChildAt(1).findViewWithTag("hsp.more.item.icon").getBackground());
		assertTrue(calls().contains("queryNewNoticeCount"));
		assertTrue(calls().contains("queryNewMessageCount"));

		// performItemClick calls the grid's click listener directly with the cell, position and
		// id.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("supports.cscenter", HSPUiLauncher.getInstance().getUnregisteredNames().get(0));
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Idles before checking the shown screen, so any posted launch work has run.
		Host.idle();
		assertTrue(shown() instanceof MyProfileSettingPrivacyView);
		// Closing every view is what must record removeMessageReceiveListener in the calls.
		HSPUiLauncher.getInstance().closeAllView();
		assertTrue(calls().contains("removeMessageReceiveListener"));
	}

	@Test
	public void countsAreNotAskedOffline() {
		// Set in the data before the host starts, so the screen is offline from its first launch.
		Screens.start(data -> data.put("online", false));
		open("more");

		assertFalse(calls().contains("queryNewNoticeCount"));
		assertFalse(calls().contains("queryNewMessageCount"));
	}

	private static String label(View cell) {
		return ((TextView) cell.findViewWithTag("hsp.toast.more.item.text")).getText().toString();
	}
}
