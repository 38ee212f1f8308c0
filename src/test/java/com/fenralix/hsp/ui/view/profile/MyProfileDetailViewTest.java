/*
 * Drives the my-profile detail screen through the Screens helpers: nickname editing with its byte
 * counter and messages, photo punishment, and the photo menu. Each test first edits the start data
 * in the Screens.start lambda, then opens screens by name and clicks views by tag. Results are
 * read back as text, as the open alert, or as the resource behind a drawable.
 */
package com.fenralix.hsp.ui.view.profile;

import static com.fenralix.hsp.ui.Screens.ME;
import static com.fenralix.hsp.ui.Screens.alert;
import static com.fenralix.hsp.ui.Screens.alertMessage;
import static com.fenralix.hsp.ui.Screens.click;
import static com.fenralix.hsp.ui.Screens.clickAlert;
import static com.fenralix.hsp.ui.Screens.clickAlertItem;
import static com.fenralix.hsp.ui.Screens.member;
import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.shown;
import static com.fenralix.hsp.ui.Screens.text;
import static com.fenralix.hsp.ui.Screens.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralix.hsp.ui.Screens;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.ResourceUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyProfileDetailViewTest {
	/**
	 * Tags of the views the tests reach repeatedly: the nickname field, the inline message under
	 * it, the submit button, and the tappable photo area.
	 */
	private static final String NICKNAME = "hsp.profile.myprofile.detail.nickname.text";
	private static final String ALERT = "hsp.profile.myprofile.detail.nickname.alert";
	private static final String SUBMIT = "hsp.profile.myprofile.setting.input.submit";
	private static final String PHOTO_AREA = "hsp.profile.myprofile.detail.myphoto.area";

	/** Nickname with its byte counter; a valid one is saved and the screen closes. */
	@Test
	public void savesTheNickname() {
		Screens.start();
		open("profile.myprofile");
		open("profile.myprofile.detail");
		// The signed-in nickname "tester01" is 8 bytes, and 21 is the limit shown next to it.
		assertEquals("8/21 byte", text("hsp.profile.myprofile.detail.nickname.lengh"));
		assertEquals(drawable("hsp_toast_new_profile_modify_photo_btn"), captionResource());

		((TextView) view(NICKNAME)).setText("newname");
		// Setting the text updates the counter without a submit: "newname" is 7 bytes.
		assertEquals("7/21 byte", text("hsp.profile.myprofile.detail.nickname.lengh"));
		click(SUBMIT);

		// A valid save closes the detail screen and returns to MyProfileView. Reopening the detail
		// shows the saved value.
		assertTrue(shown() instanceof MyProfileView);
		open("profile.myprofile.detail");
		assertEquals("newname", text(NICKNAME));
	}

	@Test
	public void nicknameIsCheckedBeforeAndByTheServer() {
		// The data caps nicknames at 10 bytes, so different inputs trip different checks below.
		Screens.start(data -> data.put("nicknameMaxBytes", 10));
		open("profile.myprofile.detail");

		assertEquals("Enter a nickname.", submit(""));
		// 22 letters are over the 21-byte limit.
		assertEquals("The nickname is too long.", submit("abcdefghijklmnopqrstuv"));
		assertEquals("Use letters and digits only.", submit("ab cd"));
		assertEquals("This nickname cannot be used.", submit("badword7"));
		// 11 letters pass the 21-byte count but exceed the data's 10-byte maximum, so they get the
		// same message.
		assertEquals("The nickname is too long.", submit("abcdefghijk"));
		// "abc" is 3 bytes, below 4, so a confirm dialog is shown instead of the inline message.
		// Confirming saves and closes the only open screen.
		submit("abc");
		assertEquals("The nickname is shorter than 4 bytes. Save it anyway?", alertMessage());
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		assertNull(shown());
	}

	@Test
	public void punishedPhotoShowsThePunishment() {
		// The member's punishCount of 3 and punishEndDays of 2 make the photo caption open the
		// punishment alert.
		Screens.start(data -> member(data, ME).put("punishCount", 3).put("punishEndDays", 2));
		open("profile.myprofile.detail");

		click("hsp.profile.myprofile.detail.myphoto.caption");
		assertTrue(alertMessage().startsWith("Your photo was reported 3 times and is blocked for 1 days, until "));
		clickAlert(DialogInterface.BUTTON_NEGATIVE);
		// The negative button asks the launcher for "supports.terms.punish", which shows up in its
		// list of unregistered names.
		assertTrue(HSPUiLauncher.getInstance().getUnregisteredNames().contains("supports.terms.punish"));
	}

	@Test
	public void facebookPhotoHasNoMenu() {
		// A facebook login gets the facebook caption drawable, and tapping the photo area opens no
		// dialog at all.
		Screens.start(data -> data.getJSONObject("login").put("idType", "facebook"));
		open("profile.myprofile.detail");

		assertEquals(drawable("hsp_toast_new_profile_modify_facebook_photo"), captionResource());
		click(PHOTO_AREA);
		assertNull(alert());
	}

	/** Photo menu: pick needs an SD card and images; delete puts the default photo back. */
	@Test
	public void photoMenuPicksAndDeletes() {
		// With no SD card, choosing "Pick a photo" (item 0) stops at a message instead of opening
		// the picker.
		Screens.start(data -> data.getJSONObject("device").put("sdcard", false));
		open("profile.myprofile.detail");
		click(PHOTO_AREA);
		assertArrayEquals(new CharSequence[] { "Pick a photo", "Delete the photo" }, shadowOf(alert()).getItems());
		clickAlertItem(0);
		assertEquals("No SD card can be used.", alertMessage());

		// A fresh start with an empty images array: the SD card is present, but picking finds
		// nothing to show.
		Screens.start(data -> data.getJSONObject("device").put("images", new JSONArray()));
		open("profile.myprofile.detail");
		click(PHOTO_AREA);
		clickAlertItem(0);
		assertEquals("There is no image on this device.", alertMessage());

		// Item 1 deletes after confirmation. The photo view falls back to the 100 default
		// drawable, and after reopening the caption offers adding a photo.
		click(PHOTO_AREA);
		clickAlertItem(1);
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		assertEquals(drawable("hsp_toast_new_profile_photo_100"), shadowOf(((ImageView) view("hsp.profile.myprofile.detail.myphoto")).getDrawable()).getCreatedFromResId());
		open("profile.myprofile.detail");
		assertEquals(drawable("hsp_toast_new_profile_add_photo_btn"), captionResource());
	}

	/**
	 * Types a nickname, presses submit and returns the inline message text. The message is read
	 * from a view, not from a dialog.
	 */
	private static String submit(String nickname) {
		((TextView) view(NICKNAME)).setText(nickname);
		click(SUBMIT);
		return text(ALERT);
	}

	/**
	 * Resource id behind the caption drawable, which tells the modify, facebook and add states
	 * apart.
	 */
	private static int captionResource() {
		return shadowOf(((ImageView) view("hsp.profile.myprofile.detail.myphoto.caption")).getDrawable()).getCreatedFromResId();
	}

	private static int drawable(String name) {
		return ResourceUtil.getResourceId(name, "drawable");
	}
}
