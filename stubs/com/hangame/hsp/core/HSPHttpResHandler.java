/*
 * Stand-in for the host SDK, not the SDK itself: the answer to a request to the platform's servers.
 */
package com.hangame.hsp.core;

import com.hangame.hsp.HSPResult;

public interface HSPHttpResHandler {
	void onReceive(Object context, HSPResult result, int statusCode, Object param);
}
