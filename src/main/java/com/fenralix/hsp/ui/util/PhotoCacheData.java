/*
 * Keeps up to 20 drawables in memory, keyed by string, and drops the least recently used one
 * first. Values are soft references, so the garbage collector may clear them, and a cache hit can
 * still give null. Every map access locks on the map. clearCache recycles the cached bitmaps,
 * empties the map and requests a collection.
 */
package com.fenralix.hsp.ui.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hangame.hsp.util.Log;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhotoCacheData {
	private static final String TAG = "HSP PhotoCache";
	private static final int HARD_IMAGE_CACHE_CAPACITY = 20;

	// LinkedHashMap 을 접근 순서(LRU)로 관리
	private final HashMap<String, SoftReference<Drawable>> mImageCache = createHardImageCache();

	private HashMap<String, SoftReference<Drawable>> createHardImageCache() {
		// The third argument, true, selects access order, so a get also moves an entry to the
		// newest end; the initial capacity of 10 grows as needed.
		final HashMap<String, SoftReference<Drawable>> cache = new LinkedHashMap<String, SoftReference<Drawable>>(10, 0.75f, true) {
			private static final long serialVersionUID = -3836470297292420018L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Drawable>> eldest) {
				// Putting a 21st key makes the size 21, so the eldest entry is removed and the
				// size returns to 20.
				if (size() > HARD_IMAGE_CACHE_CAPACITY) {
					Log.d(TAG, "@@@@@@@@@@@@@@@@@ >> removeEldestEntry Size Max!!! " + size());
					// Evicted bitmaps are not recycled here; the entry's reference is just
					// released.
					eldest.setValue(null);
					return true;
				} else {
					return false;
				}
			}
		};
		return cache;
	}

	public boolean addImageToCache(String imageKey, Drawable image) {
		if (image != null) {
			synchronized (mImageCache) {
				// Putting an existing key replaces its reference and makes it the newest entry.
				mImageCache.put(imageKey, new SoftReference<Drawable>(image));
				Log.d(TAG, "@@@@@@@@@@@@@@@@@ >> addImageToCache :: " + imageKey);
			}
			return true;
		}
		// Null images are not stored.
		return false;
	}

	public Drawable getImageFromCache(String imageKey) {
		synchronized (mImageCache) {
			SoftReference<Drawable> image = mImageCache.get(imageKey);
			if (image != null) {
				Log.d(TAG, "@@@@@@@@@@@@@@@@@ >> find HardCache!! : " + imageKey + " :: " + mImageCache.size());
				// Removing and putting again places the key at the newest end.
				mImageCache.remove(imageKey);
				mImageCache.put(imageKey, image);
				// Returns null if the collector has cleared the reference; the entry itself stays
				// in the map.
				return image.get();
			}
		}
		return null;
	}

	public void clearCache() {
		Log.d(TAG, "@@@@@@@@@@@@@@@@@ >> clearCache");
		// Holds the lock the add and get paths use, so no other thread changes the map meanwhile.
		synchronized (mImageCache) {
			Collection<SoftReference<Drawable>> c = mImageCache.values();

			Iterator<SoftReference<Drawable>> itr = c.iterator();
			while (itr.hasNext()) {
				Drawable d = itr.next().get();

				// Entries whose reference was cleared give null and fail this check. Recycled
				// bitmaps can no longer be drawn, so callers must stop using drawables from this
				// cache once it is cleared.
				if (d instanceof BitmapDrawable) {
					Log.d(TAG, "@@@@@@@@@@@@@@@@@ >> BitmapDrawable recycle");
					((BitmapDrawable) d).getBitmap().recycle();
				}
			}
			mImageCache.clear();
		}
		System.gc();
	}

}
