/*
 * Stand-in for the host SDK, not the SDK itself: the screens registered by name, with the
 * parameters ("k=v&k=v") each one opens with.
 */
package com.hangame.hsp.ui;

import java.util.HashMap;
import java.util.Map;

public final class HSPUiFactory {
	private static final Map<String, String[]> sRegistry = new HashMap<>();

	private HSPUiFactory() {
	}

	public static void registerUiUri(String name, String className) {
		registerUiUri(name, className, null);
	}

	public static void registerUiUri(String name, String className, String parameters) {
		sRegistry.put(name, new String[] { className, parameters });
	}

	/** A URI for any name, registered or not. */
	public static HSPUiUri getUiUri(String name) {
		HSPUiUri uri = new HSPUiUri(name);
		String[] entry = sRegistry.get(name);
		if (entry != null && entry[1] != null) {
			for (String pair : entry[1].split("&")) {
				int eq = pair.indexOf('=');
				uri.setParameter(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return uri;
	}

	static String getClassName(String name) {
		String[] entry = sRegistry.get(name);
		return entry == null ? null : entry[0];
	}
}
