/*
 * Stand-in for the host SDK, not the SDK itself: a JSON object read into a map.
 */
package com.hangame.hsp.util;

import org.json.simple.JSONValue;

import java.util.Map;

public final class SimpleJsonParser {

	private SimpleJsonParser() {
	}

	/** The object's members, or null where the text is no JSON object. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> json2Map(String json) {
		Object value = JSONValue.parse(json);
		return value instanceof Map ? (Map<String, Object>) value : null;
	}
}
