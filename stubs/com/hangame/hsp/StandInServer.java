/*
 * Stand-in for the host SDK, not the SDK itself: the game platform's server and sign-in as an
 * in-memory store, loaded from a JSON data file (stubs/hsp-data.json, or the file -Dhsp.data names).
 * The stand-in's calls read and change this store and answer on the main thread.
 */
package com.hangame.hsp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class StandInServer {
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static StandInServer sServer;

	final JSONObject data;
	final Activity activity;
	final long myMemberNo;
	final int gameNo;
	boolean online;
	private final Date mLoadedAt = new Date();
	private final Map<Long, HSPProfile> mMembers = new HashMap<>();
	private final List<String> mCalls = new ArrayList<>();

	private StandInServer(Activity activity, JSONObject data) {
		this.activity = activity;
		this.data = data;
		myMemberNo = data.optLong("memberNo");
		gameNo = data.optInt("gameNo");
		online = data.optBoolean("online", true);
		JSONArray members = array(data, "members");
		for (int i = 0; i < members.length(); i++) {
			JSONObject m = members.optJSONObject(i);
			long no = m.optLong("memberNo");
			HSPProfile p = no == myMemberNo ? new HSPMyProfile(no) : new HSPProfile(no);
			p.mNickname = m.optString("nickname", null);
			p.mPhoto = bitmap(m.optString("photo", null), 96, 96);
			p.mOnlineExposed = m.optBoolean("onlineExposed", true);
			p.mValid = m.optBoolean("valid", true);
			p.mCurrentGameNo = m.optInt("currentGameNo");
			p.mPunishCount = m.optInt("punishCount");
			p.mPunishEnd = daysFromLoad(m.optInt("punishEndDays"));
			addAll(p.mFollowing, array(m, "following"));
			addAll(p.mBlocking, array(m, "blocking"));
			JSONObject played = object(m, "played");
			for (Iterator<String> it = played.keys(); it.hasNext(); ) {
				String game = it.next();
				p.mPlayed.put(Integer.valueOf(game), daysFromLoad(-played.optInt(game)));
			}
			mMembers.put(no, p);
		}
	}

	/** Loads the store from the data file and makes the activity the host's. */
	static void load(Activity activity, String path) {
		try {
			String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			sServer = new StandInServer(activity, new JSONObject(json));
		} catch (IOException | JSONException e) {
			throw new IllegalArgumentException("stand-in data " + path, e);
		}
	}

	public static StandInServer get() {
		return sServer;
	}

	public static Activity activity() {
		return sServer.activity;
	}

	/** The calls the stand-in has been asked, in order, with what they named. */
	public List<String> calls() {
		return mCalls;
	}

	public static void record(String call) {
		sServer.mCalls.add(call);
	}

	/** Records the call and posts its answer to the main thread; it fails where the data's "fail" names it. */
	public static void answer(String call, Consumer<HSPResult> answer) {
		record(call);
		final HSPResult result = HSPResult.getResult("STANDIN", sServer.object("fail").optInt(call));
		post(() -> answer.accept(result));
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** A known member, or an invalid profile for a number the store does not hold. */
	HSPProfile profile(long memberNo) {
		HSPProfile p = mMembers.get(memberNo);
		return p != null ? p : new HSPProfile(memberNo);
	}

	HSPProfile me() {
		return profile(myMemberNo);
	}

	/** A section of the data, empty where the data has none. */
	public JSONObject object(String name) {
		return object(data, name);
	}

	public static JSONObject object(JSONObject o, String name) {
		JSONObject found = o == null ? null : o.optJSONObject(name);
		return found != null ? found : new JSONObject();
	}

	JSONObject game(int no) {
		JSONArray games = array(data, "games");
		for (int i = 0; i < games.length(); i++) {
			if (games.optJSONObject(i).optInt("gameNo") == no) return games.optJSONObject(i);
		}
		return null;
	}

	public static JSONArray array(JSONObject o, String name) {
		JSONArray a = o == null ? null : o.optJSONArray(name);
		return a != null ? a : new JSONArray();
	}

	static boolean contains(JSONArray a, long value) {
		for (int i = 0; i < a.length(); i++) {
			if (a.optLong(i) == value) return true;
		}
		return false;
	}

	private static void addAll(List<Long> to, JSONArray a) {
		for (int i = 0; i < a.length(); i++) to.add(a.optLong(i));
	}

	private Date daysFromLoad(int days) {
		return new Date(mLoadedAt.getTime() + days * DAY);
	}

	/** A plain generated picture of one colour, or null where the data gives none. */
	public static Bitmap bitmap(String color, int width, int height) {
		if (color == null || color.isEmpty()) return null;
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.parseColor(color));
		return b;
	}
}
