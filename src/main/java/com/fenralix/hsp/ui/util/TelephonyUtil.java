/*
 * Decides whether the device's SIM operator matches AU_NAME. It sends the numeric SIM operator
 * code in a server request, then compares the response's "url" JSON field with AU_NAME, ignoring
 * case. Any failure gives false: a failed request, an unparsable response, or a local error while
 * reading or parsing the code. A local error is reported with a fixed result posted to the UI
 * thread. With a null callback, nothing is reported.
 */
package com.fenralix.hsp.ui.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.hangame.hsp.HSPResult;
import com.hangame.hsp.core.HSPHttpResHandler;
import com.hangame.hsp.core.HSPUiHttpResHandler;
import com.hangame.hsp.server.HSPResultService;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.ui.UiThreadUtil;
import com.hangame.hsp.util.Log;
import com.hangame.hsp.util.SimpleJsonParser;

import java.util.Map;

public class TelephonyUtil {

	private static final String TAG = "TelephonyUtil";
	private static final String AU_NAME = "KDDI";

	private TelephonyUtil() {
	}

	public interface CheckSimOperatorIsAuCB {
		void onCheck(boolean isAu, HSPResult result);
	}

	/**
	 * Checks whether the SIM operator is au (KDDI).
	 */
	public static void checkSimOperatorIsAu(final CheckSimOperatorIsAuCB callback) {
		// The handler is built first so it can be passed to the request below.
		HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {

			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				if (callback != null) {
					if (result.isSuccess()) {
						try {
							Map<String, Object> responseMap = SimpleJsonParser.json2Map((String) param);
							if (responseMap != null) {
								// The comparison uses the "url" field as the operator name.
								String simOperatorName = (String) responseMap.get("url");
								Log.d(TAG, "checkPhoneOperatorIsAU() simOperator :: " + context);
								Log.d(TAG, "checkPhoneOperatorIsAU() simOperatorName[AU-" + AU_NAME + "] :: " + simOperatorName);

								callback.onCheck(AU_NAME.equalsIgnoreCase(simOperatorName), result);
							} else {
								callback.onCheck(false, result);
							}
						} catch (Exception e) {
							Log.e(TAG, e.toString(), e);
							callback.onCheck(false, result);
						}
					} else {
						callback.onCheck(false, result);
					}
				}
			}
		};

		try {
			TelephonyManager telManager = (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = telManager.getSimOperator();
			// The operator code is a numeric string, so "12345" becomes 12345; a missing or
			// non-numeric code throws and is handled in the catch below.
			int simOperatorCode = Integer.parseInt(simOperator);
			HSPResultService.requestErrorPageURL(simOperatorCode, resHandler);
		} catch ( Exception ex ) {
			Log.e(TAG, ex.toString());
			// The failure callback is posted to the UI thread rather than called directly from
			// this method.
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onCheck(false, HSPResult.getResult("LAUNCHINGSERVICE", 61440));
					}
				}
			});

		}
	}

}
