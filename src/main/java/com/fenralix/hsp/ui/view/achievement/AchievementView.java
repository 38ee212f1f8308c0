/*
 * Shows one member's achievements for one game, as a list backed by AchievementAdapter under a
 * header. The header holds the member's nickname and circular photo, the game name and the total
 * achieved score. The constructor resolves the game and member numbers and builds the views.
 * onCreate then starts three independent asynchronous loads, and each opens a progress dialog that
 * its own callback closes. Scroll state is passed to the adapter so icons load only while the list
 * is at rest, and onClose empties the icon cache.
 */
package com.fenralix.hsp.ui.view.achievement;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hangame.hsp.HSPAchievement;
import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPGame;
import com.hangame.hsp.HSPProfile;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AchievementView extends ContentViewContainer {

	private static final String TAG = "AchievementView";

	private View mMainView;
	private View mHeaderView;
	private ListView mListView;

	private TextView mGameNameTextView;
	private TextView mChallengeTotalScoreTextView;

	private ImageView mMyPhotoView;
	private TextView mMyNickNameTextView;

	private AchievementAdapter mAdapter;

	private int mGameNo;
	private long mMemberNo;
	private String mScoreText;

	private List<HSPAchievement> mItemList;
	private int mTotalAchievedScore;

	public AchievementView(HSPUiUri uri) {
		super(uri);

		// Both parameters are optional. A missing or non-numeric value falls back to the current
		// game or member from HSPCore, so gameNo "abc" logs the parse error and uses the core's
		// game number.
		String gameNo = uri.getParameter("gameNo");
		String memberNo = uri.getParameter("memberNo");

		if (gameNo != null) {
			try {
				mGameNo = Integer.parseInt(gameNo);
			} catch (NumberFormatException e) {

				Log.e(TAG, e.toString(), e);
				mGameNo = HSPCore.getInstance().getGameNo();
			}
		} else {
			mGameNo = HSPCore.getInstance().getGameNo();
		}

		if (memberNo != null) {
			try {
				mMemberNo = Long.parseLong(memberNo);

			} catch (NumberFormatException e) {

				Log.e(TAG, e.toString(), e);
				mMemberNo = HSPCore.getInstance().getMemberNo();
			}
		} else {
			mMemberNo = HSPCore.getInstance().getMemberNo();
		}

		mScoreText = ResourceUtil
				.getString("hsp.toast.new.achievement.achievement.score");

		mMainView = ResourceUtil.getLayout("hsp_toast_new_achievement_list");
		mHeaderView = ResourceUtil.getLayout("hsp_toast_new_achievement_list_header");

		mGameNameTextView = (TextView) mHeaderView.findViewWithTag("hsp.achievement.header.gamename.textview");
		mChallengeTotalScoreTextView = (TextView) mHeaderView.findViewWithTag("hsp.achievement.header.totalscore.textview");
		RelativeLayout headerLayout = (RelativeLayout) mHeaderView.findViewWithTag("hsp.achievement.header.layout");
		
		// The header layout is set visible here, whatever its visibility in the layout resource.
		headerLayout.setVisibility(View.VISIBLE);

		mListView = (ListView) mMainView.findViewWithTag("hsp.achievement.achievement.recordlist");
		mMyPhotoView = (ImageView) mHeaderView.findViewWithTag("hsp.toast.achievement.header.myphotoview");
		mMyNickNameTextView = (TextView) mHeaderView.findViewWithTag("hsp.toast.achievement.header.nickname.textview");

		// The header is attached now, while the adapter is only set later in the achievement
		// callback. This keeps the add-header-before-setAdapter order that older ListView versions
		// require.
		mListView.addHeaderView(mHeaderView);
		Drawable divider = ResourceUtil.getDrawable("hsp_toast_new_common_line_default");
		mListView.setDivider(divider);

		// Starts as an empty list so the field is not null before the achievement callback
		// replaces it.
		mItemList = new ArrayList<HSPAchievement>();

		setView(mMainView);
		setListener();
	}

	@Override
	protected void onCreate() {
		setProfile();
		setGameName();
		setAchievements();
	}

	@Override
	protected void onClose() {
		super.onClose();
		if (mAdapter != null) {
			mAdapter.clearCache();
		}
	}
	
	protected void onTopBarPressed() {
		// Position 0 is the header row, so this scrolls the list back to its very top.
		mListView.setSelection(0);
	}

	private void setGameName() {
		DialogManager.showProgressDialog();

		List<Integer> gameNos = new LinkedList<Integer>();
		gameNos.add(mGameNo);

		HSPGame.loadGames(gameNos, new HSPGame.HSPLoadGamesCB() {

			@Override
			public void onGamesLoad(List<HSPGame> list, HSPResult result) {
				// The dialog is closed whatever the outcome. The game name is set only when at
				// least one game came back, and then from the first one.
				DialogManager.closeProgressDialog();

				if (result.isSuccess() && list.size() > 0) {
					HSPGame game = list.get(0);
					mGameNameTextView.setText(game.getGameName());
				}
			}
		});
	}

	private void setProfile() {
		List<Long> memberNoList = new LinkedList<Long>();
		memberNoList.add(mMemberNo);

		DialogManager.showProgressDialog();

		HSPProfile.loadProfiles(memberNoList, new HSPProfile.HSPLoadProfilesCB() {
			@Override
			public void onProfilesLoad(List<HSPProfile> list, HSPResult result) {
				DialogManager.closeProgressDialog();

				// The photo download starts only after the profile has loaded successfully, and it
				// opens a second progress dialog of its own.
				if (result.isSuccess() && list.size() > 0) {
					HSPProfile profile = list.get(0);

					mMyNickNameTextView.setText(profile.getNickname());

					// download photo
					DialogManager.showProgressDialog();

					profile.downloadProfileImage(true,new HSPProfile.HSPDownloadProfileImageCB() {

								@Override
								public void onProfileImageDownload(Bitmap image, HSPResult result) {
									DialogManager.closeProgressDialog();
									if (result.isSuccess()) {
										Drawable drawableImage = BitmapUtil
												.getCirclePicture(image);
										mMyPhotoView.setImageDrawable(drawableImage);
									} else {
										Log.w(TAG,"@@@@@> loadProfiles fail ::"+ result);
									}
								}
							});

				}
			}
		});

	}

	private void setAchievements() {
		DialogManager.showProgressDialog();
		HSPAchievement.loadAchievements(mGameNo, mMemberNo, new HSPAchievement.HSPLoadAchievementsCB() {
					@Override
					public void onAchievementsLoad(List<HSPAchievement> list,
							int totalScore, int totalCount,
							int totalAchievedScore, int totalAchievedCount,
							HSPResult result) {
						// On failure the adapter is left as it was, possibly still null, which the
						// scroll listener checks for.
						if (result.isSuccess()) {
							mItemList = list;
							mTotalAchievedScore = totalAchievedScore;
							// Unlike the row scores, the total is joined to the suffix with a
							// space, so 120 gives "120 " followed by the suffix.
							mChallengeTotalScoreTextView.setText(mTotalAchievedScore + " "
									+ mScoreText);
							
							// Each successful load builds a fresh adapter over the returned list,
							// which also brings a fresh, empty icon cache.
							mAdapter = new AchievementAdapter(ResourceUtil.getContext(), 0, mItemList);
							mAdapter.notifyDataSetChanged();
							mListView.setAdapter(mAdapter);
						}						

						DialogManager.closeProgressDialog();

					}
				});

	}
	
	private void setListener() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// the adapter exists only after the achievements have loaded
				if (mAdapter == null) {
					return;
				}
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Once scrolling stops, rebinding the rows lets getView look up cached icons
					// and start downloads for the rows now visible.
					mAdapter.setIsScroll(false);
					mAdapter.notifyDataSetChanged();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// While the user drags or the list flings, rows skip icon loading, so fast
					// scrolling does not start a download for every row it passes.
					mAdapter.setIsScroll(true);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					mAdapter.setIsScroll(true);
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
}
