/*
 * Stand-in for the host SDK, not the SDK itself: the name of a screen and its parameters.
 */
package com.hangame.hsp.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HSPUiUri {
	private final String mName;
	private final Map<String, String> mParameters = new LinkedHashMap<>();

	HSPUiUri(String name) {
		mName = name;
	}

	String getName() {
		return mName;
	}

	public String getParameter(String key) {
		return mParameters.get(key);
	}

	public void setParameter(String key, String value) {
		mParameters.put(key, value);
	}
}
