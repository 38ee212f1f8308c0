/*
 * Shows the signed-in member's own detailed profile, with an editable nickname and a tappable
 * profile photo. The constructor inflates the layout, caches views and calls showView, which loads
 * the profile and then the detailed profile asynchronously behind a progress dialog. When both
 * loads succeed, the photo (or a punishment notice) and the nickname editor are set up, and a text
 * watcher keeps mNickNameText and a byte counter current. Submitting validates mNickNameText, may
 * ask to confirm a short nickname, and reports it through mMyProfile, which only the load callback
 * sets. A successful report closes the view.
 */
package com.fenralix.hsp.ui.view.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hangame.hsp.HSPDetailedProfile;
import com.hangame.hsp.HSPMyProfile;
import com.hangame.hsp.HSPProfile;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.auth.login.HSPSilosService;
import com.hangame.hsp.ui.AppBundle;
import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.CalendarUtil;
import com.hangame.hsp.util.ExternalDeviceInfoUtil;
import com.hangame.hsp.util.HSPResultUtil;
import com.hangame.hsp.util.Log;
import com.hangame.hsp.util.StringUtil;

import java.util.Date;

public class MyProfileDetailView extends ContentViewContainer {

    private final String TAG 	                = "MyProfileDetailView";

    protected final ViewGroup mMainView;
    protected final ImageView mMyProfileImageView;
    protected final ImageView mMyProfileImageCaptionView;
    protected final RelativeLayout mMyProfileImageBtnArea;
    protected final TextView mNickNameAlertView;
    protected String mAge 		                = null;
    protected String mGender 	                = null;

    /**
     * Set only inside the loadMyProfile success callback; submitNickname reports the nickname
     * through it.
     */
    private HSPMyProfile mMyProfile;

    /**
     * Each constant pairs the key suffix used to build resource string names, as in
     * "...setting.input.max.nickname", with the maximum byte length.
     */
    private enum CheckListType {
        /**
         * The limit of 21 is counted in bytes, by setInputLengthView and checkInput alike.
         */
        NICKNAME("nickname", 21),;
        private final String mValue;
        private final int mMaxLength;

        private CheckListType(String _value, int _length){
            mValue		=	_value;
            mMaxLength	=	_length;
        }
    }

    private final int 		CHECK_VALIDATION_CNT 			= 1;		// 유효성 검사를 해야하는 최대 갯수
    private int 	mCurValidationCnt 	= CHECK_VALIDATION_CNT;			// 저장 시 남은 유효성 검사 수. 1 이하일 때 닉네임 반영에 성공하면 화면을 닫는다.

    /**
     * Nickname under edit: seeded from the loaded profile, overwritten by saveInputVal on each
     * text change, and read by checkNickname and submitNickname.
     */
    private String  mNickNameText   = null;

    /**
     * UI Uri로 Platform형태 View클래스 객체 인스턴스를 생성한다.
     *
     * @param uri
     */
    public MyProfileDetailView(HSPUiUri uri) {
        super(uri);

        // The views are found by tag in the inflated layout and assigned before showView runs, so
        // its asynchronous callbacks can use them.
        mMainView 							=	getViewLayout();
        mMyProfileImageView 				=	(ImageView) 	mMainView.findViewWithTag("hsp.profile.myprofile.detail.myphoto");
        mMyProfileImageCaptionView 			=	(ImageView) 	mMainView.findViewWithTag("hsp.profile.myprofile.detail.myphoto.caption");
        mMyProfileImageBtnArea          	=	(RelativeLayout)mMainView.findViewWithTag("hsp.profile.myprofile.detail.myphoto.area");
        mNickNameAlertView                  =   (TextView)      mMainView.findViewWithTag("hsp.profile.myprofile.detail.nickname.alert");

        setView(mMainView);

        // The loads start at once; the layout is set first so the progress dialog covers the wait.
        showView();
    }

    /**
     * 화면에 사용할 레이아웃을 생성한다.
     *
     * @return 내 상세 프로필 레이아웃
     */
    protected ViewGroup getViewLayout(){
        return (ViewGroup) ResourceUtil.getLayout("hsp_toast_new_profile_myprofile_detail");
    }

    protected void showView(){
        // closeProgressDialog is called only along the success path below; the two failure
        // branches show an error alert instead.
        DialogManager.showProgressDialog();

        // 내 프로필을 로드해온다.
        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {

            @Override
            public void onMyProfileLoad(final HSPMyProfile profile, HSPResult result) {
                if(result.isSuccess()){
                    // mMyProfile is stored before the detailed load starts, and the detailed
                    // profile is requested from this same object.
                    mMyProfile	=	profile;

                    // 내 상세 프로필을 로드해온다.
                    profile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB() {
                        @Override
                        public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile,
                                                          HSPResult detailedResult) {
                            if(detailedResult.isSuccess()){
                                // show View
                                showMyDetailedProfileData(profile, detailedProfile);
                            }else{
                                HSPResultUtil.showErrorAlertDialog(detailedResult);
                            }
                        }
                    });
                }else{
                    HSPResultUtil.showErrorAlertDialog(result);
                }
            }

        });

        // 확인 버튼 클릭 이벤트 리스너 설정
        mMainView.findViewWithTag("hsp.profile.myprofile.setting.input.submit").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The submit button is wired right away, whether or not the profile loads have
                // finished.
                submitInput();
            }
        });
    }

    /**
     * 내 상세 프로필 데이터를 활용하여 뷰 한번에 설정
     *
     * @param myProfile
     * @param myDetailedProfile
     */
    private void showMyDetailedProfileData(HSPMyProfile myProfile, final HSPDetailedProfile myDetailedProfile) {
        // profile image punishment check
        final int profileImagePunishmentCount = myDetailedProfile.getPunishmentCount(HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE);
        // With any profile-image punishment, the photo is not downloaded and tapping the caption
        // image opens the punishment alert; the photo area then gets no pick/delete listener.
        if(profileImagePunishmentCount > 0) {
            ImageView myPhoto = (ImageView) mMainView.findViewWithTag("hsp.profile.myprofile.detail.myphoto.caption");
            myPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPunishmentAlert(profileImagePunishmentCount, myDetailedProfile.getPunishmentEndDate(HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE));
                }
            });
        } else {
            showMyProfileImage(myProfile);
        }

        // Resets the remaining-check counter to 1 and seeds the nickname from the basic profile,
        // not the detailed one.
        mCurValidationCnt     = CHECK_VALIDATION_CNT;
        mNickNameText         = myProfile.getNickname();

        final TextView nickNameView        = (TextView) mMainView.findViewWithTag("hsp.profile.myprofile.detail.nickname.text");
        nickNameView.setText(mNickNameText);

        final TextView nickNameLengthView  = (TextView) mMainView.findViewWithTag("hsp.profile.myprofile.detail.nickname.lengh");

        final ImageView nickNmTextCnsl= (ImageView) mMainView.findViewWithTag("hsp.profile.myprofile.detail.nickname.textcnsl");
        // The clear icon empties the field; the text watcher then sets mNickNameText to "" and
        // shows the no-input alert.
        nickNmTextCnsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameView.setText("");
            }
        });

        // showView sets the text again before it adds the watcher, so this initial text does not
        // run the watcher.
        showView(mNickNameText, nickNameView, nickNameLengthView, CheckListType.NICKNAME, mNickNameAlertView, nickNmTextCnsl );

        DialogManager.closeProgressDialog();
    }

    private void showPunishmentAlert(int count, Date endDate){
        // Day count for the message: fewer than 10 punishments give 1, otherwise 30; e.g. count 3
        // gives 1 and count 12 gives 30.
        int day = 30;
        if(count < 10){
            day = 1;
        }

        // The format arguments in order are punishment count, day count and end-date string. The
        // first button has no listener; the second opens the punishment terms screen.
        DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.punish.alert", count, day, CalendarUtil.getPunishmentDateString(endDate)),
                ResourceUtil.getString("hsp.common.alert.positive.button"), null,
                ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.punish.alert.go"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("supports.terms.punish"));
                    }
                });
    }

    /* my profile image */
    private void showMyProfileImage(final HSPMyProfile myProfile){
        // The result is applied only on success; a failed download leaves the image, the hidden
        // state of the caption and the photo area without a listener.
        myProfile.downloadProfileImage(true, new HSPProfile.HSPDownloadProfileImageCB() {

            @Override
            public void onProfileImageDownload(Bitmap image, HSPResult result) {
                if(result.isSuccess()){
                    // Success with a null image means no photo is set, so the caption offers
                    // adding a photo instead of changing it.
                    if(image != null){
                        Drawable drawableImage	= BitmapUtil.getCirclePicture(image);
                        mMyProfileImageView.setImageDrawable(drawableImage);

                        if(true == ("facebook".equalsIgnoreCase(HSPSilosService.getMemberIDType()))){
                            mMyProfileImageCaptionView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_modify_facebook_photo"));
                        }else{

                            mMyProfileImageCaptionView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_modify_photo_btn"));
                        }
                    }else{
                        mMyProfileImageCaptionView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_add_photo_btn"));
                    }

                    mMyProfileImageCaptionView.setVisibility(View.VISIBLE);

                    // 링크 프로필은 프로필 이미지 삭제 및 설정 불가
                    if(false == ("facebook".equalsIgnoreCase(HSPSilosService.getMemberIDType()))){
                        // Facebook-linked members get the caption but no click listener, so their
                        // photo cannot be picked or deleted here.
                        mMyProfileImageBtnArea.setOnClickListener(getProfileImageOnClickListener(myProfile, (image != null)));
                    }
                }
            }

        });
    }

    private View.OnClickListener getProfileImageOnClickListener(final HSPMyProfile myProfile, final boolean hasImage) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String[] itemList;
                // Item 0 is always "pick", and "delete" is added as item 1 only when a photo
                // exists, so which == 1 can only arrive when there is an image.
                if(! hasImage) {
                    itemList = new String[1];
                }else {
                    itemList = new String[2];
                    itemList[1] =  ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.myphoto.alert.delete");  // 사진 삭제
                }

                itemList[0] = ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.myphoto.alert.pick");           // 사진 선택


                AlertDialog.Builder builder = new AlertDialog.Builder(ResourceUtil.getActivity());
                builder.setCancelable(true);
                builder.setTitle(ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.myphoto.alert"));
                builder.setItems(itemList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Picking opens the picker only when the SD card is usable and holds
                        // images; otherwise an OK-only alert explains which case failed.
                        if(which == 0) {
                            // 사진 선택
                            if(ExternalDeviceInfoUtil.isSdcardUsable()){
                                if(ExternalDeviceInfoUtil.hasImages()) {
                                    // Clears the "_util_call" bundle entry before launching the
                                    // picker screen.
                                    AppBundle.setBundle("_util_call", null);
                                    HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("profile.myprofile.photopick"));
                                } else {
                                    DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.none"), null);
                                }
                            }else{
                                DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.toast.new.view.sdcard.notusable"), null);
                            }
                        } else if (which == 1){
                            // 사진 삭제
                            DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.myphoto.delete.alert"),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deletion runs only from the positive button of the
                                            // confirm dialog.
                                            myProfile.deleteProfileImage(new HSPMyProfile.HSPDeleteProfileImageCB() {
                                                @Override
                                                public void onDelete(HSPResult result) {
                                                    if(result.isSuccess()) {
                                                        // On success, the default picture and the "add
                                                        // photo" caption are restored, and the area listener
                                                        // is rebuilt with hasImage false so the next dialog
                                                        // offers only pick.
                                                        mMyProfileImageView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_photo_100")); // 기본 이미지
                                                        mMyProfileImageCaptionView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_add_photo_btn"));
                                                        mMyProfileImageBtnArea.setOnClickListener(getProfileImageOnClickListener(myProfile, false));
                                                    } else {
                                                        HSPResultUtil.showErrorAlertDialog(result);
                                                    }
                                                }
                                            });
                                        }
                                    }, null);
                        }
                    }
                });
                builder.setNegativeButton(ResourceUtil.getString("hsp.common.alert.negative.button"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                DialogManager.showAlertDialog(builder);
            }
        };
    }

    /**
     * Fills one input field and wires its clear-on-touch, hint-on-focus and live-check listeners;
     * checkType picks which saved value and alert view are updated.
     */
    private void showView(final String inputText, final TextView inputTextView, final TextView inputLengthView, final CheckListType checkType, final TextView inputAlertView, final ImageView textCnslImg){
        // 이름 세팅
        inputTextView.setText(inputText);
        // Saving and counting happen before any listener is attached, so mNickNameText and the
        // counter match the initial text.
        saveInputVal(inputText, checkType);

        setInputLengthView(inputText, inputLengthView, checkType);
        inputTextView.setCompoundDrawables(null, null, null, null);

        inputTextView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handler acts only when a right-hand compound drawable (index 2) exists and
                // the finger lifts inside the right padding, where that icon sits.
                if(inputTextView.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if(event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if(event.getX() > inputTextView.getWidth() - inputTextView.getPaddingRight()) {
                    inputTextView.setText("");
                    inputTextView.setCompoundDrawables(null, null, null, null);
                }
                // Returns false in every case, so normal touch handling such as cursor placement
                // and focus still runs.
                return false;
            }
        });

        inputTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "focus : " + hasFocus);
                // While focused, the hint is blank and the clear icon shows; on losing focus the
                // no-input hint returns and the icon hides.
                if (hasFocus == true) {
                    inputTextView.setHint("");
                    textCnslImg.setVisibility(View.VISIBLE);
                } else {
                    inputTextView.setHint(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.noinput."+checkType.mValue));
                    textCnslImg.setVisibility(View.GONE);
                }
            }
        });
        inputTextView.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Each change resets the color and clears the alert, so a message from the
                // previous text or from a failed submit disappears as the user types;
                // setInputLengthView may set it again.
                inputTextView.setCompoundDrawables(null, null, null, null);
                inputTextView.setTextColor(  ResourceUtil.getColor("hsp_toast_new_profile_myprofile_modify_contents"));
                inputAlertView.setText("");

                saveInputVal(s.toString(), checkType);

                setInputLengthView(s.toString(), inputLengthView, checkType);
            }
        });

        DialogManager.closeProgressDialog();
    }

    private void saveInputVal(String inputText, CheckListType check){

        Log.d(TAG, inputText+ " : " + mNickNameText+ " : " );

        if(check == CheckListType.NICKNAME){
            mNickNameText = inputText;
        }

        Log.d(TAG, inputText+ " : " + mNickNameText+ " : " );
    }

    private void setInputLengthView(String inputText, TextView inputTxtLengthView, CheckListType checkTp){
        // Counts bytes, not characters, which is the same unit as the 21 limit.
        int inputTextLength = StringUtil.getTextByteLength(inputText);
        String inputTextLengthText 	= Integer.toString(inputTextLength);
        // Example: 25 bytes gives "25/21 byte", and only the leading digits "25" (characters 0 to
        // 2) receive a color span.
        String textLengthString 	= inputTextLengthText + "/" + checkTp.mMaxLength + " byte";
        SpannableStringBuilder sps = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(textLengthString);
        ForegroundColorSpan exceedTextColorSpan = new ForegroundColorSpan(ResourceUtil.getColor("hsp_toast_new_profile_myprofile_setting_input_length_exceed"));
        ForegroundColorSpan okTextColorSpan 	= new ForegroundColorSpan(ResourceUtil.getColor("hsp_toast_new_profile_myprofile_setting_input_length_ok"));

        // NICKNAME is the only constant, so the alert view is always mNickNameAlertView.
        TextView inputAlertView     =   null;
        if(checkTp == CheckListType.NICKNAME){
            inputAlertView = mNickNameAlertView;
        }

        // Over the limit gives the count in the exceed color plus the max alert. Zero gives the
        // no-input alert with no span. Otherwise the count gets the ok color and the alert stays
        // as the watcher cleared it.
        if(inputTextLength > checkTp.mMaxLength){
            ss.setSpan(exceedTextColorSpan, 0, inputTextLengthText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.max."+checkTp.mValue));
            inputAlertView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
        }else if (inputTextLength == 0){
            inputAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.noinput."+checkTp.mValue));
            inputAlertView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
        }else{
            ss.setSpan(okTextColorSpan, 0, inputTextLengthText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        sps.append(ss);
        inputTxtLengthView.setText(sps);
    }

    /** 입력데이터 서버에 전송 */
    private void submitInput(){

        // Resets the counter to 1 so that a successful report in submitNickname closes the view.
        mCurValidationCnt	= CHECK_VALIDATION_CNT;

        //nickname
        boolean isValid	= checkNickname();
        if(isValid){

            // 닉네임이 4byte 미만이면 그대로 저장할지 확인한다.
            if(StringUtil.getTextByteLength(mNickNameText) < 4){
                // Below 4 bytes the user decides: the button bound to submitNickname submits
                // anyway, and the re-enter button's listener does nothing.
                DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.min.nickname"), null,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                                submitNickname();
                            }
                        },
                        ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.min.nickname.reenter"),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );
            }else{
                submitNickname();
            }
        }
    }

    private void submitNickname(){
        // The callback closes this dialog first, whatever the outcome.
        DialogManager.showProgressDialog();

        mMyProfile.reportNickname(mNickNameText, new HSPMyProfile.HSPReportNicknameCB() {

            @Override
            public void onReport(HSPResult result) {
                DialogManager.closeProgressDialog();

                if(result.isSuccess()){
                    Log.d(TAG, "mCurValidationCnt :: " + mCurValidationCnt);

                    // After submitInput the counter is 1, so a successful report closes the view;
                    // the decrement is reached only with a larger count.
                    if(mCurValidationCnt <= 1){
                        // 모든 수정사항 세팅/반영 완료시 pre step 화면으로
                        closeView();
                    }else{
                        mCurValidationCnt--;
                    }
                }else if(result.getCode() == 131099){
                    // 필터링된 닉네임
                    mNickNameAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.filtering"));
                }else if(result.getCode() == 131086){
                    // 허용 길이 초과
                    mNickNameAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.max.nickname"));
                }else{
                    // Other failure codes show the generic error alert; the two codes above only
                    // put text in the nickname alert and leave the screen open for editing.
                    HSPResultUtil.showErrorAlertDialog(result);
                }
            }
        });
    }

    protected boolean checkInput(String inputText, CheckListType checkType){
        int length = 0;
        // If counting throws, length stays 0, and the input is then reported as missing.
        try {
            length = StringUtil.getTextByteLength(inputText);
        } catch (Exception e) {
            Log.d(TAG, "length is o because checkInput is String");
        }

        TextView inputView     =   null;
        if(checkType == CheckListType.NICKNAME){
            inputView = mNickNameAlertView;
        }

        // Empty is checked before too long; for NICKNAME, exactly 21 bytes passes and 22 fails.
        if(length == 0){
            inputView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.noinput."+checkType.mValue));
            inputView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
            return false;
        }else if(length > checkType.mMaxLength){
            inputView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.max."+checkType.mValue));
            inputView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
            return false;
        }

        return true;

    }

    /**
     * Runs the length checks first, then rejects any character that is not a Java identifier part.
     * Letters, digits, '_' and '$' pass, while a space or '-' fails; e.g. "ab c" stops at the
     * space.
     */
    private boolean checkNickname(){
        if(! checkInput(mNickNameText, CheckListType.NICKNAME))
            return false;

        for(char ch : mNickNameText.toCharArray()){
            // The first bad character sets the special-character alert and ends the check.
            if(! Character.isJavaIdentifierPart(ch)){
                mNickNameAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.special.nickname"));
                mNickNameAlertView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
                return false;
            }
        }
        return true;

    }

}
