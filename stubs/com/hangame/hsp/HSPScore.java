/*
 * Stand-in for the host SDK, not the SDK itself: a member's score and grade in one ranking.
 */
package com.hangame.hsp;

public final class HSPScore {
	private final long mMemberNo;
	private final long mScore;
	private final int mGrade;

	HSPScore(long memberNo, long score, int grade) {
		mMemberNo = memberNo;
		mScore = score;
		mGrade = grade;
	}

	public long getMemberNo() {
		return mMemberNo;
	}

	public long getScore() {
		return mScore;
	}

	/** The rank from 1, or 0 where the member has no score. */
	public int getGrade() {
		return mGrade;
	}
}
