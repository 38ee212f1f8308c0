/*
 * Drives the password change web screen through its web view's shadow and through its JavaScript
 * bridge, registered as "passwordChange". The first test parses the last loaded URL and checks its
 * base and its clientId, token and svcUrl parameters. It then reports success through the bridge
 * and expects the settings screen opened before to be current again. The second opens the screen
 * from the settings button and fires onPageFinished by hand. The third reports a failure and
 * expects the page's msg as the alert message, and that confirming the alert leaves no current
 * view.
 */
package com.fenralix.hsp.ui.view.more;

import static com.fenralix.hsp.ui.Screens.alertMessage;
import static com.fenralix.hsp.ui.Screens.click;
import static com.fenralix.hsp.ui.Screens.clickAlert;
import static com.fenralix.hsp.ui.Screens.open;
import static com.fenralix.hsp.ui.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenralix.hsp.ui.Screens;
import com.fenralix.hsp.ui.view.profile.MyProfileSettingPrivacyView;
import com.hangame.hsp.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeWebViewTest {

	/** The login URL's page with the client id, token and service URL; success closes it. */
	@Test
	public void loadsThePasswordPageAndClosesOnSuccess() {
		Screens.start();
		open("settings");
		open("modify.password");

		Uri url = Uri.parse(shadowOf(webView()).getLastLoadedUrl());
		// clearQuery keeps scheme, host, port and path, so the base is compared without its
		// parameters.
		assertEquals("http://127.0.0.1:8080/login/neidLogin.nhn", url.buildUpon().clearQuery().build().toString());
		assertEquals("client-42", url.getQueryParameter("clientId"));
		assertEquals("token-7f3a", url.getQueryParameter("token"));
		assertEquals("http://127.0.0.1:8080/password/change", url.getQueryParameter("svcUrl"));

		// Calls the bridge method the way the page's script would, passing the JSON result status.
		bridge().getResultStatus("{\"errorType\":\"Success\"}");
		assertTrue(shown() instanceof MyProfileSettingPrivacyView);
	}

	/** Settings' "Change password" shows a progress dialog; the finished page closes it. */
	@Test
	public void finishedPageClosesTheProgressDialog() {
		Screens.start();
		open("settings");
		click("hsp.profile.myprofile.accountinfo.modify.password");
		assertTrue(shown() instanceof PasswordChangeWebView);

		// Robolectric loads no page, so onPageFinished is called on the registered client by hand.
		shadowOf(webView()).getWebViewClient().onPageFinished(webView(), shadowOf(webView()).getLastLoadedUrl());
		// No progress dialog may still be showing; dismissed ones remain in the recorded list.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
		}
	}

	@Test
	public void failureShowsThePageMessageThenCloses() {
		Screens.start();
		open("modify.password");

		bridge().getResultStatus("{\"errorType\":\"invalid\",\"msg\":\"Wrong password\"}");
		assertEquals("Wrong password", alertMessage());
		// The screen stays until the alert is confirmed.
		assertTrue(shown() instanceof PasswordChangeWebView);
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		// Opened without settings first, so closing it leaves no current screen.
		assertEquals(null, shown());
	}

	private static WebView webView() {
		// The web view is the content view's first child.
		return (WebView) ((ViewGroup) StandInServer.activity().findViewById(android.R.id.content)).getChildAt(0);
	}

	private static PasswordChangeWebView.GetJsonJavaScriptInterface bridge() {
		return (PasswordChangeWebView.GetJsonJavaScriptInterface) shadowOf(webView()).getJavascriptInterface("passwordChange");
	}
}
