/*
 * Shows one member's ranking overview for one game, as a list under a header holding the member's
 * nickname, round photo and game name. The constructor reads the game and member numbers from the
 * URI, builds the views and attaches the header, and onCreate then fills them. onCreate starts
 * three independent asynchronous loads: the profile fills the nickname and photo, the game fills
 * the title, and the rankings lead to a score query that builds the list adapter. All of them
 * write into the shared header view and list view.
 */
package com.fenralix.hsp.ui.view.ranking;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPGame;
import com.hangame.hsp.HSPProfile;
import com.hangame.hsp.HSPRanking;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.HSPScore;
import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.HSPResultUtil;
import com.hangame.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RankingListView extends ContentViewContainer {
	private static final String TAG = "HSP RankingDetailView";

	private View mMainView;
	private View mHeaderView;

	private ListView mRankingListView;
	private RankingListAdapter mRankingListAdapter;

	/**
	 * Taken from the URI's gameNo parameter, or from HSPCore's current game when that parameter is
	 * absent or not a valid int.
	 */
	private int mGameNo;
	/**
	 * Taken from the URI's memberNo parameter, or from HSPCore's current member when that
	 * parameter is absent or not a valid long.
	 */
	private long mMemberNo;

	public RankingListView(HSPUiUri uri) {
		super(uri);

		Log.d(TAG, "FollowingListView 생성자 호출!!!");
		String sGameNo = uri.getParameter("gameNo");
		String sMemberNo = uri.getParameter("memberNo");
		
		if(sGameNo != null){
			try{
				mGameNo = Integer.parseInt(sGameNo);
			}catch(NumberFormatException ne){
				Log.e(TAG, ne.toString(), ne);
				mGameNo = HSPCore.getInstance().getGameNo();
			}
		}else{
			mGameNo = HSPCore.getInstance().getGameNo();
		}
		
		if(sMemberNo != null){
			try{
				mMemberNo = Long.parseLong(sMemberNo);
			}catch(NumberFormatException ne){
				Log.e(TAG, ne.toString(), ne);
				mMemberNo = HSPCore.getInstance().getMemberNo();
			}
		}else{
			mMemberNo = HSPCore.getInstance().getMemberNo();
		}
		
		mMainView = ResourceUtil.getLayout("hsp_toast_new_ranking_list_layout");
        mHeaderView = ResourceUtil.getLayout("hsp_toast_new_ranking_list_header");
		
		setView(mMainView);

		mRankingListView = (ListView) mMainView.findViewWithTag("hsp.ranking.list.list");
        // The header is added here and the adapter is set only after the scores arrive, so
        // setAdapter on the list always follows addHeaderView.
        mRankingListView.addHeaderView(mHeaderView);
	}

	@Override
	protected void onCreate() {
		List<Long> memberNoList = new ArrayList<Long>();
		memberNoList.add(mMemberNo);

		// 프로필
		DialogManager.showProgressDialog();
		HSPProfile.loadProfiles(memberNoList, new HSPProfile.HSPLoadProfilesCB() {
		
			public void onProfilesLoad(List<HSPProfile> profileList, HSPResult result) {
				if(result.isSuccess()) {
					if(profileList.size() > 0) {
						final HSPProfile profile = profileList.get(0);

						TextView nicknameTV = (TextView) mHeaderView.findViewWithTag("hsp.ranking.list.header.nickname.text");
						nicknameTV.setText(profile.getNickname());
						// The image is fetched in a second callback. Only a successful download
						// replaces the header photo with a circular drawable; a failed one leaves
						// the photo unchanged.
						profile.downloadProfileImage(true, new HSPProfile.HSPDownloadProfileImageCB() {

							@Override
							public void onProfileImageDownload(Bitmap bm, HSPResult result) {
								if(result.isSuccess()){
									Drawable image = BitmapUtil.getCirclePicture(bm);
									
									ImageView myPhotoIV = (ImageView)mHeaderView.findViewWithTag("hsp.ranking.list.header.myphoto");
									myPhotoIV.setImageDrawable(image);
								}else{
									Log.w(TAG, "@@@@@> downloadProfileImage fail ::" + result);
								}
							}
						});

					}
					else {
						DialogManager.closeProgressDialog();
						Log.w(TAG, ">>>>>>>> loadProfile size 0!!!!");
					}
				}
				else {
					Log.w(TAG, "@@@@@> loadProfiles fail ::" + result);
					HSPResultUtil.showErrorAlertDialog(result);
				}

			}
		});

		// 게임정보
		List<Integer> gameNoList = new ArrayList<Integer>();
		gameNoList.add(mGameNo);
		
		HSPGame.loadGames(gameNoList, new HSPGame.HSPLoadGamesCB() {

			public void onGamesLoad(List<HSPGame> gameList, HSPResult result) {
				if(result.isSuccess()) {
					if(gameList.size() > 0) {
						final HSPGame game = gameList.get(0);

						TextView gnameTV = (TextView) mHeaderView.findViewWithTag("hsp.ranking.list.header.title.gamename.text");
						gnameTV.setText(game.getGameName());
						
					}
					else {
						Log.w(TAG, ">>>>>>>>>>>>> loadGames size 0!!!!!");
					}
				}
				else {
					Log.w(TAG, "@@@@@> loadGames fail ::" + result);
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});

		// 랭킹 정보
		HSPRanking.loadRankings(mGameNo,
				new HSPRanking.HSPLoadRankingsCB() {
					
					public void onRankingsLoad(final List<HSPRanking> rankingList, final int repFactor, HSPRanking.HSPRankingPeriod repPeriod, HSPResult result) {
						if(result.isSuccess()) {
							
							Log.d(TAG, "repFactor: " + repFactor);
							
							// This builds one key per ranking, in the same order as rankingList,
							// so the adapter can be given rankingList and scoreList together. The
							// ranking whose factor equals repFactor uses the reported repPeriod,
							// and every other ranking uses its first period. For example, with
							// repFactor 3 and rankings of factors 1 and 3, factor 1 gets
							// periods.get(0) and factor 3 gets repPeriod.
							List<HSPRanking.HSPRankingKey> rankingKeys = new ArrayList<HSPRanking.HSPRankingKey>();
							for(HSPRanking rank : rankingList){
								if(rank.getFactor() == repFactor){
									rankingKeys.add(HSPRanking.HSPRankingKey.getRankingKey(rank.getFactor(), repPeriod));
								}else{
									rankingKeys.add(HSPRanking.HSPRankingKey.getRankingKey(rank.getFactor(), rank.getPeriods().get(0)));
								}
									
							}
							
							// The score query is nested here because its keys depend on the loaded
							// rankings.
							HSPRanking.queryScores(mMemberNo, mGameNo, rankingKeys, new HSPRanking.HSPQueryScoresCB() {
								
								@Override
								public void onScoresReceive(List<HSPScore> scoreList, HSPResult result) {
									if(result.isSuccess()) {
										// The row layout is looked up by name at runtime rather
										// than through a compiled resource constant.
										int layoutId = ResourceUtil.getResourceId("hsp_toast_new_ranking_list_row", "layout");
										
										
										mRankingListAdapter = new RankingListAdapter(ResourceUtil.getContext(), layoutId, rankingList, scoreList);
										mRankingListView.setAdapter(mRankingListAdapter);
										mRankingListView.setDivider(ResourceUtil.getDrawable("hsp_toast_new_common_line_default"));
										mRankingListAdapter.notifyDataSetChanged();
										
										DialogManager.closeProgressDialog();
									}else{
										Log.w(TAG, "@@@@@> queryScores fail ::" + result);
										HSPResultUtil.showErrorAlertDialog(result);
									}
								}
							});
							
						}
						else{
							Log.w(TAG, "@@@@@> loadRankings fail ::" + result);
							HSPResultUtil.showErrorAlertDialog(result);
						}
						
					}
				});
	}

	protected void onTopBarPressed() {
		// Position 0 is the header view, so pressing the top bar scrolls back to the profile and
		// game header.
		mRankingListView.setSelection(0);
	}
}
