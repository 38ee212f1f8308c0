/*
 * Checks how GameUserDataViewHelper.showGameUserData turns a JSON string into child views of a
 * LinearLayout. The JSON is either an array of groups, each an array of single-key objects, or one
 * flat array of such objects. Each object becomes a title/data row. Entries within a group are
 * split by one line drawable, and groups by another. The checks read the rows by view tag, and
 * read the lines by the drawable resource each ImageView was created from.
 */
package com.fenralix.hsp.ui.view.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralix.hsp.ui.Screens;
import com.hangame.hsp.ui.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameUserDataViewHelperTest {

	/** A title/data row per entry, a line between entries and a group line between groups. */
	@Test
	public void addsRowsAndLines() {
		// A bare LinearLayout on the started activity is enough, since the helper only appends
		// children to the parent it is given.
		LinearLayout parent = new LinearLayout(Screens.start());
		GameUserDataViewHelper.showGameUserData("[[{\"Level\":12},{\"Class\":\"Mage\"}],[{\"Guild\":\"Owls\"}]]", parent);

		// Five children: the Level row, a line, the Class row, a group line, then the Guild row. A
		// group with one entry adds no line after it.
		assertEquals(5, parent.getChildCount());
		assertEquals("Level", text(parent.getChildAt(0), "hsp.profile.gameuserdata.item.title"));
		assertEquals("12", text(parent.getChildAt(0), "hsp.profile.gameuserdata.item.data"));
		// Index 1 sits between two entries of the same group, so it carries the "default" line
		// drawable.
		assertEquals(drawable("hsp_toast_new_common_line_default"), line(parent.getChildAt(1)));
		assertEquals("Mage", text(parent.getChildAt(2), "hsp.profile.gameuserdata.item.data"));
		// Index 3 sits between the two groups, so it carries the plain group line drawable.
		assertEquals(drawable("hsp_toast_new_common_line"), line(parent.getChildAt(3)));
		assertEquals("Guild", text(parent.getChildAt(4), "hsp.profile.gameuserdata.item.title"));
	}

	@Test
	public void oneGroupOfEntriesOrNothingToShow() {
		LinearLayout parent = new LinearLayout(Screens.start());
		// A flat array is read as one group, so two entries give two rows and one line: three
		// children.
		GameUserDataViewHelper.showGameUserData("[{\"Level\":\"12\"},{\"Class\":\"Mage\"}]", parent);
		assertEquals(3, parent.getChildCount());

		parent.removeAllViews();
		// Neither an empty string nor a lone object yields any view, so the count stays at 0 after
		// removeAllViews.
		GameUserDataViewHelper.showGameUserData("", parent);
		GameUserDataViewHelper.showGameUserData("{\"Level\":\"12\"}", parent);
		assertEquals(0, parent.getChildCount());
	}

	/**
	 * Finds the TextView carrying the given tag inside one row and returns its text as a String.
	 */
	private static String text(View row, String tag) {
		return ((TextView) row.findViewWithTag(tag)).getText().toString();
	}

	/**
	 * Robolectric's drawable shadow reports the resource id the ImageView's drawable was built
	 * from, so lines can be compared by resource.
	 */
	private static int line(View line) {
		return shadowOf(((ImageView) line).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Resolves a drawable name to its id the same way the view code looks up resources.
	 */
	private static int drawable(String name) {
		return ResourceUtil.getResourceId(name, "drawable");
	}
}
