/*
 * Builds the privacy and account settings screen for the logged-in member, filling an inflated
 * layout whose widgets are all found by tag. The constructor sets the layout, starts an
 * asynchronous profile load through showView, and then applies theme-driven visibility to the push
 * and account sections. When the profile loads, showMyAccountInfo fills the account section from
 * it right away. A second, chained load of the detailed profile leads to initItems, which sets up
 * the push-notification row. Button handlers start logout or account mapping through HSPCore, each
 * wrapped in the shared progress dialog.
 */
package com.fenralix.hsp.ui.view.profile;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPDetailedProfile;
import com.hangame.hsp.HSPGame;
import com.hangame.hsp.HSPMappingType;
import com.hangame.hsp.HSPMessage;
import com.hangame.hsp.HSPMyProfile;
import com.hangame.hsp.HSPProfile;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.auth.lnc.LncInfoManager;
import com.hangame.hsp.auth.login.HSPSilosService;
import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.HSPResultUtil;
import com.hangame.hsp.util.PreferenceUtil;
import com.fenralix.hsp.ui.util.GameDataUtil;
import com.fenralix.hsp.ui.util.HSPUIThemeUtil;
import com.fenralix.hsp.ui.util.ProfileUtil;

public class MyProfileSettingPrivacyView extends ContentViewContainer {
    private static final String TAG = "MyProfileSettingPrivacyView";

    /**
     * Root of the inflated layout; every widget on this screen is looked up by tag beneath it, so
     * it must be set before any other method runs.
     */
    private final ViewGroup mMainView;
    /**
     * Assigned only when loadMyProfile reports success; until then it stays null.
     */
    private HSPMyProfile mMyProfile;

    public MyProfileSettingPrivacyView(HSPUiUri currentUri) {
        super(currentUri);
        // The layout is inflated and set as the content first because showView and applyUiTheme
        // both look up children of mMainView by tag.
        mMainView = (ViewGroup)ResourceUtil.getLayout("hsp_toast_new_profile_myprofile_setting_privacy");
        setView(mMainView);
        showView();
        applyUiTheme();
    }

    private void showView() {
        DialogManager.showProgressDialog();
        // The loads are chained: the detailed profile is requested only after the basic profile
        // succeeds. The account section is filled from the basic profile without waiting for that
        // second load.
        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB(){
            @Override
            public void onMyProfileLoad(final HSPMyProfile profile, HSPResult result) {
                if (result.isSuccess()) {
                    // show myprofile.
                    mMyProfile = profile;

                    // If only this load fails, an error alert is shown but the account section
                    // below is still filled.
                    profile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB(){
                        @Override
                        public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result) {
                            if (result.isSuccess()) {
                                initItems(profile, detailedProfile);
                            } else {
                                HSPResultUtil.showErrorAlertDialog(result);
                            }
                        }
                    });

                    // Account Info
                    showMyAccountInfo(profile);
                } else {
                    HSPResultUtil.showErrorAlertDialog(result);
                }
            }});
        // Runs as soon as loadMyProfile returns, not when its callback fires; initItems and
        // showMyAccountInfo also close the dialog when they finish.
        DialogManager.closeProgressDialog();
    }

    private void showMyAccountInfo(final HSPMyProfile myProfile) {
        // The number shown is the one ProfileUtil derives from the raw member number, not the raw
        // value itself.
        long memberSno = ProfileUtil.getDisplayMemberNo(myProfile.getMemberNo());

        String hangameId = HSPSilosService.getMemberDisplayName();

        TextView member_no = (TextView)mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.memberno.text");
        member_no.setText(Long.toString(memberSno));

        Button btReconnect = (Button)mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.reconnect");
        // A non-empty display name selects the signed-in branch; null or an empty string falls
        // through to the Guest branch.
        if (hangameId != null && hangameId.length() > 0) {
            ((TextView)mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.text")).setText(hangameId);
            // The ID type is compared case-insensitively, so "Facebook" also matches. Those
            // accounts get the icon and the name title instead of a password-change row.
            if (true == "facebook".equalsIgnoreCase(HSPSilosService.getMemberIDType())) {
                mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.icon").setVisibility(View.VISIBLE);
                ((TextView)mMainView.findViewWithTag("hsp.toast.new.profile.myprofile.accountinfo.name.tag")).setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.accountinfo.name.title"));
            } else {
                mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.icon").setVisibility(View.GONE);
                // Any other ID type gets the password-change row. Its handler shows the progress
                // dialog and launches the "modify.password" screen.
                mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.modify.password.layout").setVisibility(View.VISIBLE);
                Button btModifyPassword = (Button)mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.modify.password");
                btModifyPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.showProgressDialog();
                        HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("modify.password"));
                    }
                });
                btModifyPassword.setVisibility(View.VISIBLE);
            }

            // Reconnect first asks for confirmation. Cancel passes a null listener, so it only
            // closes the alert. OK dismisses the alert and logs out, and it closes all views only
            // when the logout succeeds.
            btReconnect.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    DialogInterface.OnClickListener onReconnect = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            DialogManager.showProgressDialog();
                            HSPCore.getInstance().logout(new HSPCore.HSPLogoutCB(){
                                @Override
                                public void onLogout(HSPResult result) {
                                    DialogManager.closeProgressDialog();
                                    if (result.isSuccess()) {
                                        closeAllView();
                                    }else{
                                        HSPResultUtil.showErrorAlertDialog(result);
                                    }
                                }});
                        }
                    }

                    ;
                    DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.toast.new.profile.myprofile.accountinfo.hangameid.reconnect.alert"),onReconnect,null);
                }});
            btReconnect.setVisibility(View.VISIBLE);
        } else {
            ((TextView)mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.text")).setText("Guest");

            // In the Guest branch, the email-mapping button appears only when isToastUsBrand is
            // false. The Facebook mapping button is always shown, and reconnect is hidden.
            if(LncInfoManager.isToastUsBrand() == false) {
                Button btPaycoLogin = (Button)mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.payco.login");
                btPaycoLogin.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                        DialogManager.showProgressDialog();

                        // The callback only closes the progress dialog; it does the same whether
                        // the mapping succeeded or failed.
                        HSPCore.getInstance().requestMappingToAccount(HSPMappingType.EMAIL, new HSPCore.HSPRequestMappingToAccountCB(){
                            @Override
                            public void onIdpIDMap(HSPResult result) {
                                DialogManager.closeProgressDialog();
                            }});
                    }});
                btPaycoLogin.setVisibility(View.VISIBLE);
            }

            Button btFacebookLogin = (Button)mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.facebook.login");
            btFacebookLogin.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    DialogManager.showProgressDialog();

                    HSPCore.getInstance().requestMappingToAccount(HSPMappingType.FACEBOOK, new HSPCore.HSPRequestMappingToAccountCB(){

                        @Override
                        public void onIdpIDMap(HSPResult result) {
                            DialogManager.closeProgressDialog();
                        }});
                }});
            btFacebookLogin.setVisibility(View.VISIBLE);
            btReconnect.setVisibility(View.GONE);
        }
        // Closes the progress dialog that showView opened, once both branches have set their
        // buttons.
        DialogManager.closeProgressDialog();
    }

    private void initItems(HSPMyProfile profile, HSPDetailedProfile detailedProfile) {
        // The push row is set up only when the configuration enables push; otherwise its header is
        // hidden.
        if (HSPCore.getInstance().getConfiguration().isUsePush()) {
            SharedPreferences prefs = PreferenceUtil.getPreferencesWithGameNo();
            // With no stored value, the default is true, so a first visit shows push as checked.
            boolean usePush = prefs.getBoolean("usePush",true);

            CheckBox push = (CheckBox)mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.item.checkbox");
            // The listener is attached before setChecked. A stored value that differs from the
            // layout's initial checkbox state therefore fires the listener and calls
            // setPushNotification with that value.
            push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    HSPMessage.setPushNotification(isChecked);
                }});

            push.setChecked(usePush);

            // The title is filled with the game's name. The icon is requested only after the game
            // load succeeds, and the downloaded bitmap is rounded by BitmapUtil before it is
            // shown.
            GameDataUtil.GetGameCallback getGameListener = new GameDataUtil.GetGameCallback() {
                public void onLoadGameName(HSPGame game, HSPResult result) {
                    if (result.isSuccess()) {
                        ((TextView)mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.item.title"))
                                .setText(game.getGameName());

                        game.downloadGameIcon(new HSPGame.HSPDownloadGameIconCB() {
                            @Override
                            public void onIconDownload(Bitmap bitmap, HSPResult result) {
                                // Draw for rounded picture
                                Drawable drawableImage = BitmapUtil.getRoundPicture(bitmap);
                                ImageView image = (ImageView)mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.item.image");
                                image.setImageDrawable(drawableImage);
                            }
                        });
                    }
                }
            };
            // The game number comes from HSPCore, so this row always describes the game currently
            // running.
            GameDataUtil.getGame(HSPCore.getInstance().getGameNo(), getGameListener);
        } else {
            mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.header").setVisibility(View.GONE);
        }
        // Closes the progress dialog after the push section is set up, whichever branch ran.
        DialogManager.closeProgressDialog();
    }

    private void applyUiTheme() {
        LinearLayout pushLayout = (LinearLayout)mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.header");
        LinearLayout accountLayout = (LinearLayout)mMainView.findViewWithTag("hsp.profile.myprofile.setting.account.layout");
        // These visibilities come from the theme and are applied right after showView starts its
        // load. initItems can hide the push header again later, and it is never made visible from
        // there.
        pushLayout.setVisibility(HSPUIThemeUtil.visiblePushLayoutOfPrivacySetting());
        accountLayout.setVisibility(HSPUIThemeUtil.visibleAccountLayoutOfPrivacySetting());
    }

}
