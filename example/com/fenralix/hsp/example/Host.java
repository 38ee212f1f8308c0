/*
 * Sets up a Robolectric environment for the module's screens. start builds a bare Activity and
 * passes it, with a data file path, to HSPCore.start. It then registers DeviceImages under the
 * MediaStore authority and runs ToastNewViewInitializer.initialize on the same activity.
 * DeviceImages reads the "device" images from the data StandInServer holds and writes each one as
 * a PNG in the cache directory. idle drains the main looper, so work posted during a launch or
 * click runs before a test reads the views. start must come first, since it registers the provider
 * and starts HSPCore.
 */
package com.fenralix.hsp.example;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenralix.hsp.ui.view.ToastNewViewInitializer;
import com.hangame.hsp.HSPCore;
import com.hangame.hsp.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the host's part under Robolectric: the host activity, the host SDK's stand-in started with
 * a data file, the device's pictures from that data, and the module's screens registered.
 */
public final class Host {
	/**
	 * A relative path, resolved against the working directory; Screens reads this same file and
	 * writes changed copies of it.
	 */
	public static final String DEFAULT_DATA = "stubs/hsp-data.json";

	private Host() {
	}

	/**
	 * dataPath goes to HSPCore.start unchanged; tests pass either DEFAULT_DATA or a temporary file
	 * that Screens wrote.
	 */
	public static Activity start(String dataPath) {
		// setup() drives the activity through create, start and resume, so it has a window whose
		// decor view can later be searched and drawn.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HSPCore.start(activity, dataPath);
		// Registering under MediaStore.AUTHORITY routes MediaStore image queries, such as the one
		// in MyProfilePhotoPickView, to DeviceImages.
		Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
		ToastNewViewInitializer.initialize(activity);
		return activity;
	}

	/** Runs what is posted to the main thread, the stand-in's answers among it. */
	public static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** The device's pictures: the data's "device" images, written as PNG files. */
	public static final class DeviceImages extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			JSONArray images = StandInServer.array(StandInServer.get().object("device"), "images");
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.optJSONObject(i);
				File file = new File(getContext().getCacheDir(), "image" + i + ".png");
				// Each image is drawn from its color, width and height fields.
				Bitmap bitmap = StandInServer.bitmap(image.optString("color"), image.optInt("width"), image.optInt("height"));
				try (FileOutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (IOException e) {
					// A write failure is rethrown unchecked because query cannot declare
					// IOException.
					throw new IllegalStateException(e);
				}
				cursor.addRow(new Object[] { file.getAbsolutePath() });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports PNG, matching the files query writes.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Only reads are supported; insert, delete and update all throw.
			throw new UnsupportedOperationException();
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}
	}
}
