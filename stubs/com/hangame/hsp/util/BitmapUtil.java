/*
 * Stand-in for the host SDK, not the SDK itself: rounded and circular pictures, and dip to pixels.
 */
package com.hangame.hsp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hangame.hsp.ui.ResourceUtil;

public final class BitmapUtil {

	private BitmapUtil() {
	}

	/** The picture with rounded corners, or null for none. */
	public static Drawable getRoundPicture(Bitmap bitmap) {
		return clip(bitmap, 0.125f);
	}

	/** The picture cut to a circle, or null for none. */
	public static Drawable getCirclePicture(Bitmap bitmap) {
		return clip(bitmap, 0.5f);
	}

	public static int dipToPx(float dip) {
		return (int) (dip * ResourceUtil.getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	private static Drawable clip(Bitmap bitmap, float cornerRatio) {
		if (bitmap == null) return null;
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * cornerRatio;
		new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return new BitmapDrawable(ResourceUtil.getContext().getResources(), out);
	}
}
