/*
 * Test helpers that start the host and drive the current screen by view tags. start either uses
 * the sample data as is, or parses it as JSON, lets a Change edit it, writes it to a temporary
 * file and starts the host with that file. open builds a named URI with parameters and launches
 * it; click, clickAlert and clickAlertItem act on views or dialogs. Each of these then idles the
 * main looper, so posted answers run before the test reads results. Views are found under the
 * content view of StandInServer.activity(), and alerts come from Robolectric's record of shown
 * dialogs.
 */
package com.fenralix.hsp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.fenralix.hsp.example.Host;
import com.hangame.hsp.StandInServer;
import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.HSPUiUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/** Starts the host with the sample data, changed as a test needs, and works the shown screen as a person would. */
public final class Screens {
	/**
	 * The member number tests pass as the current member, e.g. as the memberNo parameter of
	 * achievement.list.
	 */
	public static final long ME = 1234567890123L;

	/**
	 * Edits the parsed sample data in place before it is written; a JSONException it throws is
	 * rethrown unchecked by start.
	 */
	public interface Change {
		void apply(JSONObject data) throws JSONException;
	}

	private Screens() {
	}

	public static Activity start(Change change) {
		try {
			// Read as UTF-8 from the working directory on each call, so every test edits a fresh
			// copy of the sample data.
			JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(Host.DEFAULT_DATA)), StandardCharsets.UTF_8));
			change.apply(data);
			// A new temporary file per call keeps changed data apart from the shared sample file.
			Path file = Files.createTempFile("hsp-data", ".json");
			Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
			return Host.start(file.toString());
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Activity start() {
		return Host.start(Host.DEFAULT_DATA);
	}

	/** Opens the named screen with its parameters (name, value, ...) and runs the answers. */
	public static ContentViewContainer open(String name, String... params) {
		HSPUiUri uri = HSPUiFactory.getUiUri(name);
		// Parameters pair up as name then value; an odd count makes params[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) uri.setParameter(params[i], params[i + 1]);
		HSPUiLauncher.getInstance().launch(uri);
		Host.idle();
		// Reads the current view only after idling, so the answers posted by the launch have
		// already run.
		return shown();
	}

	public static ContentViewContainer shown() {
		return HSPUiLauncher.getInstance().getCurrentView();
	}

	public static View view(String tag) {
		// Searches only under android.R.id.content of the StandInServer activity; the result is
		// null when no view has the tag.
		return StandInServer.activity().findViewById(android.R.id.content).findViewWithTag(tag);
	}

	public static String text(String tag) {
		// Throws if the tagged view is missing or is not a TextView.
		return ((TextView) view(tag)).getText().toString();
	}

	public static void click(String tag) {
		view(tag).performClick();
		// Idling after the click runs anything the click handler posted.
		Host.idle();
	}

	/** The alert shown last and still showing, or null. */
	public static AlertDialog alert() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Walks from newest to oldest, skipping ProgressDialog, which extends AlertDialog, and any
		// dialog already dismissed.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Dialog d = dialogs.get(i);
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
		}
		return null;
	}

	public static String alertMessage() {
		// Needs a showing alert; if alert() returns null, this call throws.
		return org.robolectric.Shadows.shadowOf(alert()).getMessage().toString();
	}

	public static void clickAlert(int which) {
		// which is a DialogInterface button constant such as BUTTON_POSITIVE.
		alert().getButton(which).performClick();
		Host.idle();
	}

	public static void clickAlertItem(int index) {
		// Clicks the alert's list item at this index, for alerts built with items.
		org.robolectric.Shadows.shadowOf(alert()).clickOnItem(index);
		Host.idle();
	}

	public static List<String> calls() {
		return StandInServer.get().calls();
	}

	/** The sample data's member with this number. */
	public static JSONObject member(JSONObject data, long memberNo) {
		// A missing members array or an unknown number both end in an exception.
		JSONArray members = data.optJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			if (members.optJSONObject(i).optLong("memberNo") == memberNo) return members.optJSONObject(i);
		}
		throw new IllegalArgumentException("no member " + memberNo);
	}

	/** The sample data's game with this number. */
	public static JSONObject game(JSONObject data, int gameNo) {
		JSONArray games = data.optJSONArray("games");
		for (int i = 0; i < games.length(); i++) {
			if (games.optJSONObject(i).optInt("gameNo") == gameNo) return games.optJSONObject(i);
		}
		throw new IllegalArgumentException("no game " + gameNo);
	}
}
