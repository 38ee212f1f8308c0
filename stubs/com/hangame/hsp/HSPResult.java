/*
 * Stand-in for the host SDK, not the SDK itself: the result of a call, code 0 for success.
 */
package com.hangame.hsp;

public final class HSPResult {
	private final String mDomain;
	private final int mCode;

	private HSPResult(String domain, int code) {
		mDomain = domain;
		mCode = code;
	}

	public static HSPResult getResult(String domain, int code) {
		return new HSPResult(domain, code);
	}

	public boolean isSuccess() {
		return mCode == 0;
	}

	public int getCode() {
		return mCode;
	}

	@Override
	public String toString() {
		return mDomain + " error " + mCode;
	}
}
