/*
 * Sets the SIM operator on Robolectric's TelephonyManager shadow and reads the answer of
 * TelephonyUtil.checkSimOperatorIsAu through a one-slot array that the callback writes. Each check
 * asserts the slot is still null right after the call. So the answer is posted rather than given
 * at once, and appears only after Host.idle runs the main looper.
 */
package com.fenralix.hsp.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenralix.hsp.example.Host;
import com.fenralix.hsp.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelephonyUtilTest {

	/** True only for a SIM operator the result service names KDDI; no code answers false on the UI thread. */
	@Test
	public void onlyKddiIsAu() {
		Activity activity = Screens.start();
		assertEquals(Boolean.TRUE, check(activity, "44050"));
		assertEquals(Boolean.FALSE, check(activity, "45005"));
		assertEquals(Boolean.FALSE, check(activity, "12345"));
		// An empty operator also gives false rather than no answer.
		assertEquals(Boolean.FALSE, check(activity, ""));
	}

	private static Boolean check(Activity activity, String simOperator) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		// The array lets the lambda write a value this method returns; null means no answer yet.
		final Boolean[] isAu = new Boolean[1];
		TelephonyUtil.checkSimOperatorIsAu((au, result) -> isAu[0] = au);
		assertNull(isAu[0]);
		Host.idle();
		return isAu[0];
	}
}
