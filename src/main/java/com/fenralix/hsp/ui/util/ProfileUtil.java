/*
 * Shortens a member number to its last nine digits for display, so 1234567890123 becomes
 * 567890123.
 */
package com.fenralix.hsp.ui.util;

public class ProfileUtil {

	public static long getDisplayMemberNo(long memberNo) {
		final long MEMBERNO_DIVISION = 1000000000;
		
		return memberNo % MEMBERNO_DIVISION;
	}
	
}
