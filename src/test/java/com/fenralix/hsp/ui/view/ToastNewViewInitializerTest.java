/*
 * Walks through every screen name the initializer registers, opening each in turn on a single
 * host. For each one it checks both the class launched and one piece of content from the sample
 * data. Names of screens from other modules go to the launcher's list of unregistered names, in
 * the order opened. Each open replaces the current screen, so every content check reads the screen
 * just opened.
 */
package com.fenralix.hsp.ui.view;

import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.text;
import static com.fenralix.hsp.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fenralix.hsp.ui.Screens;
import com.fenralix.hsp.ui.view.achievement.AchievementView;
import com.fenralix.hsp.ui.view.more.MoreView;
import com.fenralix.hsp.ui.view.more.PasswordChangeWebView;
import com.fenralix.hsp.ui.view.profile.MyProfileDetailView;
import com.fenralix.hsp.ui.view.profile.MyProfilePhotoCropView;
import com.fenralix.hsp.ui.view.profile.MyProfilePhotoPickView;
import com.fenralix.hsp.ui.view.profile.MyProfileSettingPrivacyView;
import com.fenralix.hsp.ui.view.profile.MyProfileView;
import com.fenralix.hsp.ui.view.ranking.RankingDetailView;
import com.fenralix.hsp.ui.view.ranking.RankingListView;
import com.hangame.hsp.StandInServer;
import com.hangame.hsp.ui.HSPUiLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToastNewViewInitializerTest {

	/** Each registered name opens its own class with its content; other modules' names are recorded. */
	@Test
	public void eachNameOpensItsScreen() {
		Screens.start();

		assertTrue(open("profile.myprofile") instanceof MyProfileView);
		assertEquals("tester01", text("hsp.profile.myprofile.basic.nickname"));
		assertTrue(open("profile.myprofile.detail") instanceof MyProfileDetailView);
		assertEquals("tester01", text("hsp.profile.myprofile.detail.nickname.text"));
		assertTrue(open("profile.myprofile.photopick") instanceof MyProfilePhotoPickView);
		// Four cells, one for each row DeviceImages returns for the sample data's device images.
		assertEquals(4, ((AdapterView<?>) view("hsp.profile.myprofile.photopick.grid")).getCount());
		// DeviceImages wrote image0.png into the cache directory during the photopick query above,
		// so this open depends on that one.
		String path = StandInServer.activity().getCacheDir() + "/image0.png";
		assertTrue(open("profile.myprofile.photocrop", "path", path) instanceof MyProfilePhotoCropView);
		assertNotNull(((ImageView) view("hsp.profile.myprofile.photocrop.image")).getDrawable());
		// Both names open the same privacy settings screen.
		for (String name : new String[] { "profile.myprofile.setting.privacy", "settings" }) {
			assertTrue(open(name) instanceof MyProfileSettingPrivacyView);
			assertEquals("567890123", text("hsp.profile.myprofile.accountinfo.memberno.text"));
		}
		assertTrue(open("modify.password") instanceof PasswordChangeWebView);
		// The web view is the content view's first child.
		WebView webView = (WebView) ((ViewGroup) StandInServer.activity().findViewById(android.R.id.content)).getChildAt(0);
		// Only the login URL's prefix is checked here; PasswordChangeWebViewTest checks its query.
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1:8080/login/neidLogin.nhn?"));
		assertTrue(open("achievement.list") instanceof AchievementView);
		assertEquals("30 pt", text("hsp.achievement.header.totalscore.textview"));
		assertTrue(open("ranking.list") instanceof RankingListView);
		assertEquals("Star Farm", text("hsp.ranking.list.header.title.gamename.text"));
		// The leading space in rankingUnit is kept, so the score text ends with " pt".
		assertTrue(open("ranking.detail", "gameNo", "10001", "rankingFactor", "1", "rankingUnit", " pt") instanceof RankingDetailView);
		assertTrue(text("hsp.ranking.detail.myranking.text.score").endsWith(" pt"));
		assertTrue(open("more") instanceof MoreView);
		assertEquals(2, ((AdapterView<?>) view("hsp.more.grid")).getCount());

		// These names have no screen here; opening them records the name instead.
		for (String name : new String[] { "supports.cscenter", "profile.userprofile", "supports.terms.punish" }) open(name);
		assertEquals(Arrays.asList("supports.cscenter", "profile.userprofile", "supports.terms.punish"),
				HSPUiLauncher.getInstance().getUnregisteredNames());
	}
}
