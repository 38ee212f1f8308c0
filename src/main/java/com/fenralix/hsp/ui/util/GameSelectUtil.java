/*
 * Handles the choice of a game by showing an OK/Cancel dialog picked from the game's state and
 * running one action on OK; Cancel has no listener. An unsupported game opens its redirection URL
 * in the default viewer. The running game closes all UI views, an installed game is launched, and
 * any other game opens the store.
 */
package com.fenralix.hsp.ui.util;

import android.content.DialogInterface;
import android.net.Uri;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPGame;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.AppUtil;
import com.hangame.hsp.util.Log;

public final class GameSelectUtil {
	private static final String TAG = "GameSelectUtil";

	private GameSelectUtil() {
	}

	public static void onSelectGame(final HSPGame game) {
		Log.d(TAG, "onSelectGame: " + game.getGameNo() + "::" + game.getGameName() + "::" + game.getRedirectionURL());
		
		if ( game.isSupported() ) {
			// Compares against the running game's number so that choosing it returns to the game
			// rather than launching it again.
			if ( game.getGameNo() == HSPCore.getInstance().getGameNo() ) {
				DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.common.backtogame"), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								HSPUiLauncher.getInstance().closeAllView();
							}
						}, null);
			} else {
				if ( game.isInstalled() ) {
					DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.common.gameinstalled"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							game.launchApp(null);
						}
					}, null);
				} else {
					DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.common.gamenotinstalled"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							game.launchStore(null);
						}
					}, null);
				}
			}
		} else {
			// Support is checked first, so an unsupported game uses its redirection URL even if it
			// is installed.
			DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.common.gamenotsupport"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Uri uri = Uri.parse(game.getRedirectionURL());
					AppUtil.launchDefaultViewer(uri);
				}
			}, null);
		}
	}
	
}
