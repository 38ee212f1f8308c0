/*
 * Stand-in for the host SDK, not the SDK itself: a member's punishments and relation to me, as the
 * stand-in's store holds them when it is loaded.
 */
package com.hangame.hsp;

import java.util.Date;

public final class HSPDetailedProfile {
	private final int mPunishmentCount;
	private final Date mPunishmentEndDate;
	private final HSPRelationType mRelation;

	public enum HSPPunishmentType {
		HSP_PUNISHTYPE_PROFILEIMAGE
	}

	public enum HSPRelationType {
		HSP_RELATIONTYPE_NONE,
		HSP_RELATIONTYPE_FOLLOW,
		HSP_RELATIONTYPE_BLOCK
	}

	HSPDetailedProfile(int punishmentCount, Date punishmentEndDate, HSPRelationType relation) {
		mPunishmentCount = punishmentCount;
		mPunishmentEndDate = punishmentEndDate;
		mRelation = relation;
	}

	public int getPunishmentCount(HSPPunishmentType type) {
		return mPunishmentCount;
	}

	public Date getPunishmentEndDate(HSPPunishmentType type) {
		return mPunishmentEndDate;
	}

	public HSPRelationType getRelationTypeFromMe() {
		return mRelation;
	}
}
