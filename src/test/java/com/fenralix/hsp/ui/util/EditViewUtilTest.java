/*
 * Checks EditViewUtil.initHintEditViewOnFocus on a bare EditText set as the activity's content.
 * The hint comes from the named string, is emptied when focus arrives, and comes back when the
 * focus listener is told that focus left.
 */
package com.fenralix.hsp.ui.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.fenralix.hsp.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditViewUtilTest {

	/** The hint from the string resource, hidden while the field has focus. */
	@Test
	public void hintHidesWhileFocused() {
		Activity activity = Screens.start();
		EditText editText = new EditText(activity);
		// Setting the field as content attaches it, so requestFocus can succeed.
		activity.setContentView(editText);
		EditViewUtil.initHintEditViewOnFocus(editText, "hsp.toast.new.profile.myprofile.setting.input.noinput.nickname");
		assertEquals("Enter a nickname.", editText.getHint());

		editText.requestFocus();
		assertEquals("", editText.getHint());
		// Calls the listener directly to simulate losing focus, since no other view is there to
		// take it.
		editText.getOnFocusChangeListener().onFocusChange(editText, false);
		assertEquals("Enter a nickname.", editText.getHint());
	}
}
