/*
 * Stand-in for the host SDK, not the SDK itself: values handed between screens.
 */
package com.hangame.hsp.ui;

import java.util.HashMap;
import java.util.Map;

public final class AppBundle {
	private static final Map<String, Object> sBundle = new HashMap<>();

	private AppBundle() {
	}

	public static void setBundle(String key, Object value) {
		sBundle.put(key, value);
	}
}
