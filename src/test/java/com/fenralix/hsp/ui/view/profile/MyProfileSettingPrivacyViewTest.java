/*
 * Tests the account and privacy settings screen, opened both as "settings" and as
 * "profile.myprofile.setting.privacy". It checks the member number and sign-in id, the push
 * checkbox backed by a game-scoped preference, the sign-out on reconnect, and account mapping for
 * guests. It also checks how the theme and config data hide sections. Each test edits the login,
 * theme or config data in Screens.start and reads the views by tag.
 */
package com.fenralix.hsp.ui.view.profile;

import static com.fenralix.hsp.ui.Screens.calls;
import static com.fenralix.hsp.ui.Screens.click;
import static com.fenralix.hsp.ui.Screens.clickAlert;
import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.shown;
import static com.fenralix.hsp.ui.Screens.text;
import static com.fenralix.hsp.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fenralix.hsp.ui.Screens;
import com.hangame.hsp.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyProfileSettingPrivacyViewTest {
	/**
	 * Tags for the push checkbox, the password row, and the email and facebook mapping buttons.
	 */
	private static final String PUSH = "hsp.profile.myprofile.setting.push.item.checkbox";
	private static final String PASSWORD = "hsp.profile.myprofile.accountinfo.modify.password";
	private static final String EMAIL = "hsp.profile.myprofile.accountinfo.payco.login";
	private static final String FACEBOOK = "hsp.profile.myprofile.accountinfo.facebook.login";

	/** Member number, signed-in id, saved push setting, game; reconnect signs out and closes all. */
	@Test
	public void showsTheSignedInAccount() {
		Screens.start();
		// The stored push flag is set before the screen opens, because the checkbox reads it when
		// shown. It starts unchecked here and a click writes true back.
		PreferenceUtil.getPreferencesWithGameNo().edit().putBoolean("usePush", false).commit();
		open("profile.myprofile");
		open("settings");

		assertEquals("567890123", text("hsp.profile.myprofile.accountinfo.memberno.text"));
		assertEquals("tester01@example.com", text("hsp.profile.myprofile.accountinfo.hangameid.text"));
		// A plain id login shows the password row. A facebook login hides it and shows an icon and
		// a "Name" label instead.
		assertTrue(view(PASSWORD).isShown());
		assertEquals("Star Farm", text("hsp.profile.myprofile.setting.push.item.title"));
		assertNotNull(((ImageView) view("hsp.profile.myprofile.setting.push.item.image")).getDrawable());
		assertFalse(((CheckBox) view(PUSH)).isChecked());
		click(PUSH);
		assertTrue(PreferenceUtil.getPreferencesWithGameNo().getBoolean("usePush", false));

		// Confirming reconnect calls logout and closes every screen, so nothing is shown.
		click("hsp.profile.myprofile.accountinfo.hangameid.reconnect");
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		assertTrue(calls().contains("logout"));
		assertNull(shown());
	}

	@Test
	public void facebookAccountShowsItsIconAndName() {
		Screens.start(data -> data.getJSONObject("login").put("idType", "facebook"));
		open("profile.myprofile.setting.privacy");

		assertTrue(view("hsp.profile.myprofile.accountinfo.hangameid.icon").isShown());
		assertEquals("Name", text("hsp.toast.new.profile.myprofile.accountinfo.name.tag"));
		assertFalse(view(PASSWORD).isShown());
	}

	@Test
	public void guestMapsAnAccount() {
		// An empty displayName makes the user a guest: the id reads "Guest", reconnect is hidden,
		// and each mapping button requests a mapping of its kind.
		Screens.start(data -> data.getJSONObject("login").put("displayName", ""));
		open("settings");

		assertEquals("Guest", text("hsp.profile.myprofile.accountinfo.hangameid.text"));
		assertFalse(view("hsp.profile.myprofile.accountinfo.hangameid.reconnect").isShown());
		click(EMAIL);
		click(FACEBOOK);
		assertTrue(calls().contains("requestMappingToAccount:EMAIL"));
		assertTrue(calls().contains("requestMappingToAccount:FACEBOOK"));

		// With usBrand set, a guest is only offered the facebook mapping.
		Screens.start(data -> data.getJSONObject("login").put("displayName", "").put("usBrand", true));
		open("settings");
		assertFalse(view(EMAIL).isShown());
		assertTrue(view(FACEBOOK).isShown());
	}

	@Test
	public void themeAndPushSettingHideSections() {
		// Both "GONE" and "gone" hide their sections, so the theme value is matched without regard
		// to case.
		Screens.start(data -> data.put("theme", new JSONObject().put("TOAST_VIEW_VISIBAL_PUSH_LAYOUT_OF_SETTING", "GONE")
				.put("TOAST_VIEW_VISIBAL_ACCOUNT_LAYOUT_OF_SETTING", "gone")));
		open("settings");
		assertEquals(View.GONE, view("hsp.profile.myprofile.setting.push.header").getVisibility());
		assertEquals(View.GONE, view("hsp.profile.myprofile.setting.account.layout").getVisibility());

		// With usePush off in config, the push header is hidden while the account section stays
		// visible.
		Screens.start(data -> data.getJSONObject("config").put("usePush", false));
		open("settings");
		assertEquals(View.GONE, view("hsp.profile.myprofile.setting.push.header").getVisibility());
		assertTrue(view("hsp.profile.myprofile.setting.account.layout").isShown());
	}
}
