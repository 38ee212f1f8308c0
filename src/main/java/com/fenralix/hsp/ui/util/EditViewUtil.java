package com.fenralix.hsp.ui.util;

import android.view.View;
import android.widget.EditText;

import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.Log;

public class EditViewUtil {
	private static String TAG = "EditViewUtil";
	
	/**
	 * Returns memberNo modulo 1000000000 (its last 9 digits).
	 */
	public static long setFocusingEvent(long memberNo) {
		final long MEMBERNO_DIVISION = 1000000000;
		return memberNo % MEMBERNO_DIVISION;
	}
	
	/**
	 * Sets the hint of the EditText and hides it while the EditText has focus.
	 */
	public static void initHintEditViewOnFocus(final EditText editText, String editHintTag) {
		final String editHint = ResourceUtil.getString(editHintTag);
		editText.setHint(editHint);
		// Replaces any focus listener already set on this EditText.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				Log.d(TAG, "focus : " + hasFocus);
				if ( hasFocus )
					editText.setHint("");
				else
					editText.setHint(editHint);
			}
		});
	}
}
