/*
 * Fills ranking-detail rows from two parallel lists, scores and profiles, showing grade, nickname,
 * formatted score with its unit, and a circular profile photo. Photos come from a PhotoCacheData
 * keyed by member number. When a photo is missing and the list is not scrolling, it is downloaded;
 * the icon's tag carries the same key, so a late download for a recycled row is dropped. The
 * signed-in member's row is shown disabled with no arrow. Other valid rows open the member's
 * profile on tap. On long press they load the detailed profile and offer profile, follow, and
 * block or unblock, with follow and block first checking the member's current counts against
 * limits.
 */
package com.fenralix.hsp.ui.view.ranking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPDetailedProfile;
import com.hangame.hsp.HSPProfile;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.HSPScore;
import com.hangame.hsp.HSPSocial;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.HSPResultUtil;
import com.hangame.hsp.util.Log;
import com.fenralix.hsp.ui.util.PhotoCacheData;
import com.fenralix.hsp.ui.util.RankingUtil;
import com.fenralix.hsp.ui.view.social.SocialConstants;

import java.util.ArrayList;
import java.util.List;

public class RankingDetailAdapter extends ArrayAdapter<HSPScore> {

	private static final String TAG = "RankingDetailAdapter";
	
    private LayoutInflater mInflater;
    private List<HSPScore> mScoreList = null;
    /**
     * Read by position alongside mScoreList, which sets the row count, so it needs at least as
     * many entries as there are scores or getView throws IndexOutOfBoundsException.
     */
    private List<HSPProfile> mProfileList;
    private int mLayout = 0;

	/**
	 * Photo cache owned by this adapter, keyed by member number as a string; it is emptied only
	 * through clearCache.
	 */
	private PhotoCacheData mPhotoCacheData;
	/**
	 * Appended directly after each formatted score, with no separator.
	 */
	private String mRankingUnit;
	/**
	 * While true, getView neither reads the photo cache nor starts downloads.
	 */
	private boolean mIsScroll = false;

    public RankingDetailAdapter(Context context, int layout, List<HSPScore> scoreList, 
    								List<HSPProfile> profileList, String unit) {
    	super(context, layout, scoreList);
    	mLayout = layout;
    	mScoreList = scoreList;
    	mProfileList = profileList;
		mRankingUnit = unit;

		mPhotoCacheData = new PhotoCacheData();
    	mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
    }

	/**
	 * Drops cached profile photos; the null check is a guard only, since the constructor always
	 * creates the cache.
	 */
	public void clearCache(){
		if(mPhotoCacheData != null){
			mPhotoCacheData.clearCache();
		}
	}
    
    /**
     * Holds the row's child views, found once by tag, so recycled rows skip the lookups.
     */
    private class RankingDetailViewHolder {
    	RelativeLayout rowLayout;
    	ImageView userIcon;
    	TextView ranking;
    	TextView nickname;
    	TextView score;
    	ImageView arrow;
    }
    
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {    	

    	final RankingDetailViewHolder holder;
    	// A new row is inflated only when no recycled view is offered; the holder is stored as the
    	// row's tag and read back on reuse.
    	if (convertView == null) {
            convertView = mInflater.inflate(mLayout, parent, false);
    		holder = new RankingDetailViewHolder();
    		holder.rowLayout = (RelativeLayout)convertView.findViewWithTag("hsp.ranking.detail.row");
    		holder.userIcon = (ImageView)convertView.findViewWithTag("hsp.ranking.detail.row.photo");
    		holder.ranking = (TextView)convertView.findViewWithTag("hsp.ranking.detail.row.text.ranking");
    		holder.nickname = (TextView)convertView.findViewWithTag("hsp.ranking.detail.row.text.nickname");
    		holder.score = (TextView)convertView.findViewWithTag("hsp.ranking.detail.row.text.score");
    		holder.arrow = (ImageView)convertView.findViewWithTag("hsp.ranking.detail.row.button.arrow");
    		
    		convertView.setTag(holder);
    	} else {
    		holder = (RankingDetailViewHolder)convertView.getTag();
    	}
    	
    	final HSPScore score = mScoreList.get(position);
        final HSPProfile profile = mProfileList.get(position);
        
        // Clearing first keeps a recycled row from showing the previous member's photo while a
        // download runs or while scrolling skips loading.
        holder.userIcon.setImageDrawable(null);
            
        if(score != null && profile != null){
			// Tagging the icon with the member number lets the download callback tell whether the
			// row still shows that member: if the row was rebound from member 42 to 77, the
			// callback for 42 finds tag "77" and leaves the image alone.
			final String hashImageKey = String.valueOf(profile.getMemberNo());
			holder.userIcon.setTag(hashImageKey);
			Log.d(TAG,">>>> position : " + position + "::" + score.getMemberNo() + "::" +  
				score.getGrade() + "::" +  score.getScore() + "::" + profile.getMemberNo() + "::" + profile.getNickname());
			
			// Shows the grade followed by the localized grade suffix and a trailing space.
			holder.ranking.setText(score.getGrade() + ResourceUtil.getString("hsp.toast.new.ranking.grade") +" ");
			holder.score.setText(RankingUtil.formatRankingScore(score.getScore()) + mRankingUnit);
			
			// Rows bound during scrolling stay blank; they get a photo only when getView runs for
			// them again after setIsScroll(false).
			if (!mIsScroll) {
				Drawable drawableImage = mPhotoCacheData.getImageFromCache(hashImageKey);
				if (drawableImage == null) {
					// Only cache misses trigger a download, and its callback may run after the row
					// has been recycled.
					profile.downloadProfileImage(true, new HSPProfile.HSPDownloadProfileImageCB() {
						@Override
						public void onProfileImageDownload(Bitmap image, HSPResult result) {
							if(result.isSuccess()) {	
								//겹치는 포지션이 존재할 수 있으니 MemberNo로 비교한다.
								if(hashImageKey.equals(holder.userIcon.getTag())){
									Drawable drawableImage = BitmapUtil.getCirclePicture(image);
									holder.userIcon.setImageDrawable(drawableImage);
									// Only photos delivered to a still-matching row are cached, so
									// a discarded download is repeated the next time that member
									// is bound.
									mPhotoCacheData.addImageToCache(hashImageKey, drawableImage);
								}else{
									//Position 이동을 클릭과 동시에 했을경우 아래와 같은경우가 존재할수있다.
									Log.d(TAG,"============ other Position!!");
								}
								 
							} else {
								Log.w(TAG,"@@@@@> downloadProfileImage fail ::" + result);
							}
						}
					});
				} else {
					holder.userIcon.setImageDrawable(drawableImage);
				}
			}
			
			holder.nickname.setText(profile.getNickname());
			
	        // The signed-in member's row is disabled and loses its arrow, so it offers no profile
	        // or menu action on itself.
	        if (score.getMemberNo() == HSPCore.getInstance().getMemberNo()) {
	        	holder.rowLayout.setBackgroundColor(ResourceUtil.getColor("hsp.common.white"));
	        	holder.ranking.setTextColor(ResourceUtil.getColor("hsp.common.black"));
	        	holder.nickname.setTextColor(ResourceUtil.getColor("hsp.common.black"));
	        	holder.score.setTextColor(ResourceUtil.getColor("hsp.common.black"));
	        	holder.arrow.setVisibility(View.GONE);
	        	holder.rowLayout.setEnabled(false);
	        } else {
	        	// Colors, arrow and enabled state are set again here because a recycled row may
	        	// carry the styling of the signed-in or an invalid-profile row.
	        	holder.rowLayout.setBackgroundColor(ResourceUtil.getColor("hsp.common.white"));
	        	holder.ranking.setTextColor(ResourceUtil.getColor("hsp.common.black"));
	        	holder.nickname.setTextColor(ResourceUtil.getColor("hsp.common.black"));
	        	holder.score.setTextColor(ResourceUtil.getColor("hsp.common.black"));
	        	holder.arrow.setVisibility(View.VISIBLE);
	        	holder.rowLayout.setEnabled(true);
				// Only valid profiles get listeners; an invalid one gets a placeholder nickname,
				// no arrow, a disabled row and the common background colour.
				if(profile.isValid()){
					holder.rowLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							goUserProfile(Long.toString(profile.getMemberNo()));
							
						}
					});
					
					holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							// A progress dialog covers the detailed-profile load and is closed
							// once the menu is shown.
							DialogManager.showProgressDialog();
		
							// The HSPSocial follow, block and unblock calls take a list, so the
							// single member number is wrapped in one.
							final List<Long> addList = new ArrayList<Long>();
		
							addList.add(profile.getMemberNo());
							Log.d(TAG, "친구 추가!!!!! Sno " + profile.getMemberNo());
		
							// The menu is built only after the detailed profile arrives, because
							// its third entry depends on the relation to this member.
							profile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB() {
								
								@Override
								public void onDetailedProfileLoad(final HSPDetailedProfile detailedProfile,
										HSPResult result) {
									if (result.isSuccess()) {
		
										final String[] followingEntry;
										
		
										// Entry order (0 profile, 1 follow, 2 block or unblock)
										// must match the which checks in the click listener below.
										followingEntry = new String[3];
										
										followingEntry[0] = ResourceUtil.getString("hsp.toast.new.ranking.detail.row.alert.user");
										followingEntry[1] = ResourceUtil.getString("hsp.toast.new.ranking.detail.row.alert.following");
										if (detailedProfile.getRelationTypeFromMe() ==  HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK) {
											followingEntry[2] = ResourceUtil.getString("hsp.toast.new.ranking.detail.row.alert.unblocking");
										} else {
											followingEntry[2] = ResourceUtil.getString("hsp.toast.new.ranking.detail.row.alert.blocking");
										}
		
										// set custom dialog 					
										AlertDialog.Builder followingAlertDialogBuilder = new AlertDialog.Builder(ResourceUtil.getActivity());
										
										// The title is read from the row's nickname view at the
										// moment the menu opens.
										followingAlertDialogBuilder.setTitle(holder.nickname.getText());
										
										// set list
										followingAlertDialogBuilder.setItems(followingEntry, new DialogInterface.OnClickListener() {
										    public void onClick(DialogInterface dialog, int which) {
										     if (which == 0) {
											     goUserProfile(Long.toString(profile.getMemberNo()));
										     } else if(which == 1) {
										    	 DialogManager.showProgressDialog();
												// Following is refused when the member already
												// follows SOCIAL_MAX_LIST_COUNT or more. Otherwise
												// the relation decides: already following shows a
												// notice, blocked asks for confirmation before
												// following, and anything else follows directly.
												HSPSocial.queryFollowingMemberCount(new HSPSocial.HSPQueryFollowingMemberCountCB() {
		
													@Override
													public void onMemberCountReceive(int count, HSPResult result) {
														Log.d(TAG, "친구 숫자!!" + count);
														if(result.isSuccess()) {
															if (count >= SocialConstants.SOCIAL_MAX_LIST_COUNT) {
																	DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.toast.new.social.following.max.error.alert"), null);
												        	} else {
												        		if (detailedProfile.getRelationTypeFromMe() == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW) {
												        		// 이미 추가되어 있는 친구
												        			DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.toast.new.social.alert.follow.already.added.message", profile.getNickname()), null);
												        		} else if (detailedProfile.getRelationTypeFromMe() == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK) {
												        			DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.toast.new.social.alert.follow.already.blocked.message", profile.getNickname()), new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			followFriend(addList, profile);
																		}
																	}
																	, null);
												        		} else {
												        			followFriend(addList, profile);
												        		}
												        	}
														} else {
															Log.w(TAG,"@@@@@> queryFollowingMemberCount fail ::" + result);
															HSPResultUtil.showErrorAlertDialog(result);
														}
													}
		
												});
										     }  else if(which == 2) {
										    	 // The relation loaded when the menu opened decides
										    	 // between unblock and block, matching the label
										    	 // chosen for entry 2.
										    	 if (detailedProfile.getRelationTypeFromMe() ==  HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK) {
										    		 HSPSocial.unblockMembers(addList, new HSPSocial.HSPUnblockMembersCB() {
		
														@Override
														public void onMembersUnblock(HSPResult result) {
															if (result.isSuccess()) {
																Log.d(TAG,"친구 해제 성공!!");
															} else {
																Log.w(TAG,"@@@@@> unblockMembers fail ::" + result);
																HSPResultUtil.showErrorAlertDialog(result);
															}
														}	
										    		 });
										    	 } else {
										    		 // Blocking first checks the current block count and
										    		 // is refused at SOCIAL_MAX_BOLCKLIST_COUNT or more.
										    		 HSPSocial.queryBlockingMemberCount(new HSPSocial.HSPQueryBlockingMemberCountCB() {
		
														@Override
														public void onMemberCountReceive(int count,
																HSPResult result) {
															if (result.isSuccess()) {
																if (count >= SocialConstants.SOCIAL_MAX_BOLCKLIST_COUNT) {
																	DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.toast.new.social.block.max.error.alert"), null);
													        	} else {
													        		HSPSocial.blockMembers(addList, new HSPSocial.HSPBlockMembersCB() {
			
																		@Override
																		public void onMembersBlock(
																				List<Long> memberNos,
																				HSPResult result) {
																			if (result.isSuccess()) {
																				Log.d(TAG,"친구 차단 성공!!");
																			} else {
																				Log.w(TAG,"@@@@@> blockMembers fail ::" + result);
																				HSPResultUtil.showErrorAlertDialog(result);
																			}
																		}
										    		 				});
													        	}
															} else {
																Log.w(TAG,"@@@@@> queryBlockingMemberCount fail ::" + result);
																HSPResultUtil.showErrorAlertDialog(result);
															}
														}	
										    		 });
										    			 
										    	 }
										    	 
										     }
										    }
										});
		
										// "CANCEL" 버튼 클릭을 처리한다 
										followingAlertDialogBuilder.setNegativeButton(ResourceUtil.getString("hsp.common.alert.negative.button"), null);	
									
										// The menu is handed to DialogManager, and then the
										// progress dialog from the long press is closed.
										DialogManager.showAlertDialog(followingAlertDialogBuilder);		
										DialogManager.closeProgressDialog();
									} else {
										Log.w(TAG,"@@@@@> loadDetailedProfile fail ::" + result);
										HSPResultUtil.showErrorAlertDialog(result);
									}
								}
		
							});
							// The long press is consumed by the menu, so no click follows it.
							return true;
						}
					});
				}else{
					//잘못된 데이터!! 클릭도 걸리면 안됨.
					holder.arrow.setVisibility(View.GONE);
					holder.nickname.setText(ResourceUtil.getString("hsp.toast.new.ranking.detail.invalid"));
					holder.rowLayout.setEnabled(false);
					holder.rowLayout.setBackgroundResource(ResourceUtil.getResourceId("hsp.common.background",  "color"));
				}
	        
			}
		// NULL case: 
        }else{
        	// With either item null the row is returned unbound, so a recycled view keeps whatever
        	// it showed before.
        	Log.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>> NULL !!" + position + "::" + score + "::" + profile);
        }

        return convertView;
    }

	/**
	 * Opens the profile screen through the UI launcher, passing the member number as the memberNo
	 * parameter of the profile.userprofile URI.
	 */
	private void goUserProfile(String memberNo) {
		
		Log.d(TAG, "Select MemberNo >>>>>>>>>>>>>>>>>>>>>>>> " + memberNo);
		
    	HSPUiUri uri = HSPUiFactory.getUiUri("profile.userprofile");
    	uri.setParameter("memberNo", memberNo);
    	
		HSPUiLauncher.getInstance().launch(uri);
		
	}

	/**
	 * Follows the members in addList; success closes the progress dialog opened for the follow
	 * choice, and failure logs and shows an error alert.
	 */
	private void followFriend(final List<Long> addList, final HSPProfile profile) {
		HSPSocial.followMembers(addList, new HSPSocial.HSPFollowMembersCB() {
			
			@Override
			public void onMembersFollow(List<Long> memberNos,
					HSPResult result) {
				if (result.isSuccess()) {
					DialogManager.closeProgressDialog();
				} else {
					Log.w(TAG,"@@@@@> followMembers fail ::" + result);
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}	
		});
	}

	/**
	 * Toggles the photo-loading suppression read by getView; it does not rebind rows already
	 * shown.
	 */
	public void setIsScroll(boolean isScroll)
	{
		mIsScroll = isScroll;
	}
	
	public boolean isScroll()
	{
		return mIsScroll;
	}
}
