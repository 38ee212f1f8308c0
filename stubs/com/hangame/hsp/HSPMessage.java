/*
 * Stand-in for the host SDK, not the SDK itself: message and notice counts from the stand-in's
 * store, and the push setting saved where the module reads it.
 */
package com.hangame.hsp;

import com.hangame.hsp.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class HSPMessage {
	private static final List<HSPReceiveMessageListener> sListeners = new ArrayList<>();

	public interface HSPQueryNewNoticeCountCB {
		void onNewNoticeCountReceive(int count, HSPResult result);
	}

	public interface HSPQueryNewMessageCountCB {
		void onNewMessageCountReceive(int count, HSPResult result);
	}

	public interface HSPReceiveMessageListener {
		void onMessageReceive(HSPMessage message);
	}

	private HSPMessage() {
	}

	public static void queryNewNoticeCount(final HSPQueryNewNoticeCountCB cb) {
		StandInServer.answer("queryNewNoticeCount", result -> cb.onNewNoticeCountReceive(result.isSuccess() ? StandInServer.get().data.optInt("noticeCount") : 0, result));
	}

	public static void queryNewMessageCount(final HSPQueryNewMessageCountCB cb) {
		StandInServer.answer("queryNewMessageCount", result -> cb.onNewMessageCountReceive(result.isSuccess() ? StandInServer.get().data.optInt("messageCount") : 0, result));
	}

	public static void addMessageReceiveListener(HSPReceiveMessageListener listener) {
		sListeners.add(listener);
	}

	public static void removeMessageReceiveListener(HSPReceiveMessageListener listener) {
		StandInServer.record("removeMessageReceiveListener");
		sListeners.remove(listener);
	}

	public static void setPushNotification(boolean usePush) {
		StandInServer.record("setPushNotification:" + usePush);
		PreferenceUtil.getPreferencesWithGameNo().edit().putBoolean("usePush", usePush).apply();
	}
}
