/*
 * Stand-in for the host SDK, not the SDK itself: the accounts a guest can be mapped to.
 */
package com.hangame.hsp;

public enum HSPMappingType {
	EMAIL,
	FACEBOOK
}
