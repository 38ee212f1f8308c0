/*
 * A screen that takes an image file path from its URI's "path" parameter, decodes it once into
 * mImage and shows it. OK crops the largest centred square from mImage, loads my profile, and
 * uploads the crop through that profile. The progress dialog opened before the load stays up until
 * the upload answers. The view then closes on success or shows an error alert on failure. Cancel
 * closes at once.
 */
package com.fenralix.hsp.ui.view.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hangame.hsp.HSPMyProfile;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.HSPResultUtil;
import com.hangame.hsp.util.Log;

/**
 * Shows the picked image; OK uploads its centred square as my profile photo and closes, cancel
 * closes.
 */
public class MyProfilePhotoCropView extends ContentViewContainer {
	private static final String TAG = "MyProfilePhotoCropView";

	/**
	 * Inflated during field initialisation, before the constructor body runs, so the constructor
	 * can look up children by tag.
	 */
	private final ViewGroup mMainView = (ViewGroup)ResourceUtil.getLayout("hsp_toast_new_profile_myprofile_photocrop");
	private final Bitmap mImage;

	public MyProfilePhotoCropView(HSPUiUri uri) {
		super(uri);

		String path = uri.getParameter("path");
		Log.d(TAG, "path : " + path);
		// Decoded once at full size and kept for the crop in uploadCroppedImage.
		mImage = BitmapFactory.decodeFile(path);
		((ImageView)mMainView.findViewWithTag("hsp.profile.myprofile.photocrop.image")).setImageBitmap(mImage);

		mMainView.findViewWithTag("hsp.profile.myprofile.photocrop.ok").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				uploadCroppedImage();
			}
		});
		mMainView.findViewWithTag("hsp.profile.myprofile.photocrop.cancel").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeView();
			}
		});

		setView(mMainView);
	}

	private void uploadCroppedImage() {
		// The centred square, as wide as the shorter side.
		int size = Math.min(mImage.getWidth(), mImage.getHeight());
		// Example: a 400x300 image gives size 300 and offsets (50, 0), so the crop spans x 50 to
		// 349 over the full height.
		final Bitmap croppedImage = Bitmap.createBitmap(mImage, (mImage.getWidth() - size) / 2, (mImage.getHeight() - size) / 2, size, size);

		// Opened before the profile load and closed in the upload callback.
		DialogManager.showProgressDialog();
		HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			public void onMyProfileLoad(HSPMyProfile profile, HSPResult result) {
				if (result.isSuccess()) {
					// The crop is uploaded through the loaded profile object, so the upload starts
					// only after a successful load.
					profile.uploadProfileImage(croppedImage, new HSPMyProfile.HSPUploadProfileImageCB() {
						public void onUpload(HSPResult result) {
							DialogManager.closeProgressDialog();
							if (result.isSuccess()) {
								// Closes only after the upload reports success; on failure the
								// screen stays open behind the error alert.
								closeView();
							} else {
								HSPResultUtil.showErrorAlertDialog(result);
							}
						}
					});
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});
	}
}
