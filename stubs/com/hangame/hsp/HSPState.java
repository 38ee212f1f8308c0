/*
 * Stand-in for the host SDK, not the SDK itself: whether the member is signed in.
 */
package com.hangame.hsp;

public enum HSPState {
	HSP_STATE_ONLINE,
	HSP_STATE_OFFLINE
}
