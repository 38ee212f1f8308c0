/*
 * Downloads an image by HTTP GET as a bitmap and wraps it in a drawable, optionally rounded. The
 * result is returned directly, so the call waits for the download; it returns null when there is
 * no response or no bitmap.
 */
package com.fenralix.hsp.ui.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.HttpUtil;
import com.hangame.hsp.util.Log;

public final class ImageDownloadUtil {
	private static final String TAG = "ImageDownloadUtil";
	private static String result;
	
	public static String getResult() {
	    return result;
	}
	
	public static Drawable downloadImage(String url, boolean isRound) {
		Log.d(TAG, "downloadImage: " + url + " : " + isRound);
		
		HttpUtil.HttpResult httpResult = HttpUtil.queryRESTUrlWithGET(url, null, HttpUtil.ResponseType.BITMAP);
		if ( httpResult != null ) {

			// The cast relies on the BITMAP response type requested above.
			Bitmap imageBitmap = (Bitmap) httpResult.getContent();
			if ( imageBitmap != null ) {
				if ( isRound ) return BitmapUtil.getRoundPicture(imageBitmap);
				else return new BitmapDrawable(imageBitmap);
			}
		}		
		return null;
	}
	
}
