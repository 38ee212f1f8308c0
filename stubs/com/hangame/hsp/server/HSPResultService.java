/*
 * Stand-in for the host SDK, not the SDK itself: the result service, which names the operator of
 * a SIM operator code ({"url": name}) from the stand-in's store; an unknown code is not found.
 */
package com.hangame.hsp.server;

import com.hangame.hsp.HSPResult;
import com.hangame.hsp.StandInServer;
import com.hangame.hsp.core.HSPHttpResHandler;

import org.json.JSONObject;

import java.util.Collections;

public final class HSPResultService {

	private HSPResultService() {
	}

	public static void requestErrorPageURL(final int simOperatorCode, final HSPHttpResHandler handler) {
		StandInServer.answer("requestErrorPageURL:" + simOperatorCode, result -> {
			String name = StandInServer.get().object("simOperators").optString(String.valueOf(simOperatorCode), null);
			if (result.isSuccess() && name == null) result = HSPResult.getResult("STANDIN", 404);
			String body = result.isSuccess() ? new JSONObject(Collections.singletonMap("url", name)).toString() : null;
			handler.onReceive(simOperatorCode, result, result.isSuccess() ? 200 : 404, body);
		});
	}
}
