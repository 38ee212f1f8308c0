/*
 * Stand-in for the host SDK, not the SDK itself: an answer delivered on the main thread.
 */
package com.hangame.hsp.core;

public abstract class HSPUiHttpResHandler implements HSPHttpResHandler {
}
