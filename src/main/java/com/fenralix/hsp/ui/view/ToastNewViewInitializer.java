/*
 * Registers screen URI strings with the view classes that serve them, so the UI factory can build
 * these screens by name. Most entries pass only a URI and a class name, and two also pass an extra
 * query-style option string. The Context parameter is not read.
 */
package com.fenralix.hsp.ui.view;

import android.content.Context;

import com.hangame.hsp.ui.HSPUiFactory;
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

public final class ToastNewViewInitializer {
	public static void initialize(Context context) {
		HSPUiFactory.registerUiUri("profile.myprofile", MyProfileView.class.getName());
		HSPUiFactory.registerUiUri("profile.myprofile.detail", MyProfileDetailView.class.getName());
		HSPUiFactory.registerUiUri("profile.myprofile.photopick", MyProfilePhotoPickView.class.getName());
		// The photo crop screen is registered with an extra option string alongside its class
		// name, which the other profile entries do not carry.
		HSPUiFactory.registerUiUri("profile.myprofile.photocrop", MyProfilePhotoCropView.class.getName(), "_history=false&_gnbShow=false");
		HSPUiFactory.registerUiUri("profile.myprofile.setting.privacy", MyProfileSettingPrivacyView.class.getName());
		// Two URIs, settings and profile.myprofile.setting.privacy, resolve to the same privacy
		// settings view class.
		HSPUiFactory.registerUiUri("settings", MyProfileSettingPrivacyView.class.getName());
		HSPUiFactory.registerUiUri("achievement.list", AchievementView.class.getName());
		HSPUiFactory.registerUiUri("ranking.list", RankingListView.class.getName());
		HSPUiFactory.registerUiUri("ranking.detail", RankingDetailView.class.getName());
		HSPUiFactory.registerUiUri("more", MoreView.class.getName());
		// The password change screen also carries an option string, passed through to the factory
		// exactly as written.
		HSPUiFactory.registerUiUri("modify.password", PasswordChangeWebView.class.getName(), "useHSPWebUiBase=true");
	}
}
