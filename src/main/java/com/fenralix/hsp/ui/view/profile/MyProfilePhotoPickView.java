/*
 * Reads the file paths of external images from MediaStore once, at construction, and backs a
 * GridView with them. Each cell is a fixed-height ImageView, reused when the grid passes one back,
 * and its bitmap is decoded downsampled from the path each time the cell is bound. A tap launches
 * the crop screen by name with the tapped path as its "path" parameter, so that screen reads the
 * file itself.
 */
package com.fenralix.hsp.ui.view.profile;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's images in a grid; tapping one opens the crop screen with that image's path.
 */
public class MyProfilePhotoPickView extends ContentViewContainer {
	private static final String TAG = "MyProfilePhotoPickView";
	/**
	 * The cell height in dip, and also the target size for decodeThumbnail's downsampling.
	 */
	private static final int THUMBNAIL_SIZE_DIP = 100;

	private final ViewGroup mMainView = (ViewGroup)ResourceUtil.getLayout("hsp_toast_new_profile_myprofile_photopick");

	public MyProfilePhotoPickView(HSPUiUri uri) {
		super(uri);

		// Final so the click listener indexes the same list the adapter shows; a grid position
		// maps directly into it.
		final List<String> imagePaths = loadImagePaths();
		Log.d(TAG, "images : " + imagePaths.size());

		GridView gridView = (GridView)mMainView.findViewWithTag("hsp.profile.myprofile.photopick.grid");
		// Resource id 0 is never inflated, because getView is overridden and builds its own views.
		gridView.setAdapter(new ArrayAdapter<String>(ResourceUtil.getContext(), 0, imagePaths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is either null or an ImageView this method returned earlier, so the
				// cast holds. New views get full width, a fixed height and centre-crop scaling.
				ImageView imageView = (ImageView)convertView;
				if (imageView == null) {
					imageView = new ImageView(ResourceUtil.getContext());
					imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, BitmapUtil.dipToPx(THUMBNAIL_SIZE_DIP)));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				// Decodes on the calling thread each time a cell is bound, with no cache.
				imageView.setImageBitmap(decodeThumbnail(getItem(position)));
				return imageView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HSPUiUri cropUri = HSPUiFactory.getUiUri("profile.myprofile.photocrop");
				cropUri.setParameter("path", imagePaths.get(position));
				HSPUiLauncher.getInstance().launch(cropUri);
			}
		});

		setView(mMainView);
	}

	/**
	 * The file paths of the device's images, newest first.
	 */
	private static List<String> loadImagePaths() {
		List<String> paths = new ArrayList<String>();
		// Asks for DATE_ADDED descending; a provider that ignores the sort order, as
		// Host.DeviceImages does, returns rows in its own order.
		Cursor cursor = ResourceUtil.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// query can return null, in which case the list stays empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is DATA, the only projected column.
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		return paths;
	}

	/**
	 * Decodes the image scaled down by a power of two to about the cell's size.
	 */
	private static Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample size while the next halving would still keep the shorter side at
		// least the cell height. Example: with a 100 px cell and a 1000x800 image, 800/2=400,
		// 800/4=200 and 800/8=100 all pass and 800/16=50 fails. So inSampleSize ends at 8 and the
		// thumbnail is 125x100.
		while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= BitmapUtil.dipToPx(THUMBNAIL_SIZE_DIP)) {
			options.inSampleSize *= 2;
		}
		// The second pass decodes the pixels at the chosen sample size.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
