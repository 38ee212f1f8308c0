/*
 * Covers the path from the detail screen's photo menu to the device image grid, then the crop
 * view, then the upload. Each test picks one of the four images through pickImage. It then accepts
 * or cancels the crop and checks the screen left showing, the recorded service calls or the
 * uploaded photo. NATIVE graphics mode makes Robolectric draw real bitmaps, so the cropped photo's
 * size and pixels can be read.
 */
package com.fenralix.hsp.ui.view.profile;

import static com.fenralix.hsp.ui.Screens.alertMessage;
import static com.fenralix.hsp.ui.Screens.calls;
import static com.fenralix.hsp.ui.Screens.click;
import static com.fenralix.hsp.ui.Screens.clickAlertItem;
import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.shown;
import static com.fenralix.hsp.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenralix.hsp.example.Host;
import com.fenralix.hsp.ui.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The photo menu's pick opens the device's images; the picked one is cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyProfilePhotoTest {

	@Test
	public void pickedImageIsCroppedToItsCentredSquareAndUploaded() {
		// Image 0 is picked from the grid, which opens the crop view.
		Screens.start();
		pickImage(0);
		assertTrue(shown() instanceof MyProfilePhotoCropView);

		// Accepting uploads and returns to the pick view. The my-profile photo then holds the
		// result: a 200x200 square whose centre pixel must match the given ARGB value.
		click("hsp.profile.myprofile.photocrop.ok");
		assertTrue(shown() instanceof MyProfilePhotoPickView);
		open("profile.myprofile");
		Bitmap photo = ((BitmapDrawable) ((ImageView) view("hsp.profile.myprofile.basic.myphoto")).getDrawable()).getBitmap();
		assertEquals(200, photo.getWidth());
		assertEquals(200, photo.getHeight());
		assertEquals(0xFFEF5350, photo.getPixel(100, 100));
	}

	@Test
	public void cancelClosesWithoutUpload() {
		Screens.start();
		// Cancelling returns to the pick view, and no uploadProfileImage entry appears among the
		// recorded calls.
		pickImage(1);
		click("hsp.profile.myprofile.photocrop.cancel");

		assertTrue(shown() instanceof MyProfilePhotoPickView);
		assertFalse(calls().contains("uploadProfileImage"));
	}

	@Test
	public void failedUploadShowsTheErrorAlert() {
		// The "fail" map makes uploadProfileImage answer with 503. The error text is shown in an
		// alert and the crop view stays open, so the user can retry.
		Screens.start(data -> data.put("fail", new JSONObject().put("uploadProfileImage", 503)));
		pickImage(2);
		click("hsp.profile.myprofile.photocrop.ok");

		assertEquals("STANDIN error 503", alertMessage());
		assertTrue(shown() instanceof MyProfilePhotoCropView);
	}

	/**
	 * Reaches the grid the way a user does: detail screen, then photo area, then menu item 0. The
	 * grid must hold exactly four images. The chosen cell is clicked by position, then the host is
	 * idled so the crop view is in place before the caller checks.
	 */
	private static void pickImage(int position) {
		open("profile.myprofile.detail");
		click("hsp.profile.myprofile.detail.myphoto.area");
		clickAlertItem(0);
		GridView grid = (GridView) view("hsp.profile.myprofile.photopick.grid");
		assertEquals(4, grid.getCount());
		grid.performItemClick(grid.getChildAt(position), position, position);
		Host.idle();
	}
}
