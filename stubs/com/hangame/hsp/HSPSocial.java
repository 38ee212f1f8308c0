/*
 * Stand-in for the host SDK, not the SDK itself: the members I follow and block, kept in the
 * stand-in's store.
 */
package com.hangame.hsp;

import java.util.List;

public final class HSPSocial {

	public interface HSPQueryFollowingMemberCountCB {
		void onMemberCountReceive(int count, HSPResult result);
	}

	public interface HSPQueryBlockingMemberCountCB {
		void onMemberCountReceive(int count, HSPResult result);
	}

	public interface HSPFollowMembersCB {
		void onMembersFollow(List<Long> memberNos, HSPResult result);
	}

	public interface HSPBlockMembersCB {
		void onMembersBlock(List<Long> memberNos, HSPResult result);
	}

	public interface HSPUnblockMembersCB {
		void onMembersUnblock(HSPResult result);
	}

	private HSPSocial() {
	}

	public static void queryFollowingMemberCount(final HSPQueryFollowingMemberCountCB cb) {
		StandInServer.answer("queryFollowingMemberCount", result -> cb.onMemberCountReceive(StandInServer.get().me().mFollowing.size(), result));
	}

	public static void queryBlockingMemberCount(final HSPQueryBlockingMemberCountCB cb) {
		StandInServer.answer("queryBlockingMemberCount", result -> cb.onMemberCountReceive(StandInServer.get().me().mBlocking.size(), result));
	}

	/** Following a member I block unblocks them. */
	public static void followMembers(final List<Long> memberNos, final HSPFollowMembersCB cb) {
		StandInServer.answer("followMembers", result -> {
			HSPProfile me = StandInServer.get().me();
			if (result.isSuccess()) move(memberNos, me.mFollowing, me.mBlocking);
			cb.onMembersFollow(memberNos, result);
		});
	}

	/** Blocking a member I follow stops following them. */
	public static void blockMembers(final List<Long> memberNos, final HSPBlockMembersCB cb) {
		StandInServer.answer("blockMembers", result -> {
			HSPProfile me = StandInServer.get().me();
			if (result.isSuccess()) move(memberNos, me.mBlocking, me.mFollowing);
			cb.onMembersBlock(memberNos, result);
		});
	}

	public static void unblockMembers(final List<Long> memberNos, final HSPUnblockMembersCB cb) {
		StandInServer.answer("unblockMembers", result -> {
			if (result.isSuccess()) StandInServer.get().me().mBlocking.removeAll(memberNos);
			cb.onMembersUnblock(result);
		});
	}

	private static void move(List<Long> memberNos, List<Long> into, List<Long> outOf) {
		for (Long no : memberNos) {
			if (into.contains(no)) continue;
			into.add(no);
			outOf.remove(no);
		}
	}
}
