/*
 * Stand-in for the host SDK, not the SDK itself: the host's activity, and the module's resources
 * looked up by name as written.
 */
package com.hangame.hsp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hangame.hsp.StandInServer;

public final class ResourceUtil {

	private ResourceUtil() {
	}

	public static Activity getActivity() {
		return StandInServer.activity();
	}

	public static Context getContext() {
		return getActivity();
	}

	public static int getResourceId(String name, String type) {
		return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
	}

	public static View getLayout(String name) {
		return getLayout(name, null, false);
	}

	public static View getLayout(String name, ViewGroup parent, boolean attachToRoot) {
		return LayoutInflater.from(getActivity()).inflate(getResourceId(name, "layout"), parent, attachToRoot);
	}

	public static String getString(String name) {
		return getContext().getString(getResourceId(name, "string"));
	}

	public static String getString(String name, Object... args) {
		return getContext().getString(getResourceId(name, "string"), args);
	}

	public static int getColor(String name) {
		return getContext().getColor(getResourceId(name, "color"));
	}

	public static Drawable getDrawable(String name) {
		return getContext().getDrawable(getResourceId(name, "drawable"));
	}
}
