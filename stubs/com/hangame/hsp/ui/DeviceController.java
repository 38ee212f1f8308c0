/*
 * Stand-in for the host SDK, not the SDK itself: the device's orientation.
 */
package com.hangame.hsp.ui;

public final class DeviceController {

	private DeviceController() {
	}

	public static int getOrientation() {
		return ResourceUtil.getContext().getResources().getConfiguration().orientation;
	}
}
