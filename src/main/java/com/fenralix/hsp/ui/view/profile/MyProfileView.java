/*
 * Builds a profile screen for one member, chosen by the URI's "memberNo" parameter or else the
 * current member, and records whether that member is the current one. The constructor calls
 * showView, which starts two independent asynchronous chains. One loads HSPMyProfile data (photo,
 * nickname, achievements, representative ranking). The other queries current game numbers, then
 * loads the member's profile, then fetches the recent-game list into a ListView. mOnlineMap is
 * filled by the first step of the second chain before the adapter is created, so list rows can
 * read it, and progress dialogs are opened before each request and closed in its callback.
 */
package com.fenralix.hsp.ui.view.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hangame.hsp.HSPAchievement;
import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPGame;
import com.hangame.hsp.HSPMyProfile;
import com.hangame.hsp.HSPProfile;
import com.hangame.hsp.HSPRanking;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.HSPScore;
import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.AppUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.HSPLocaleUtil;
import com.hangame.hsp.util.HSPResultUtil;
import com.hangame.hsp.util.Log;
import com.fenralix.hsp.ui.util.DateStringUtil;
import com.fenralix.hsp.ui.util.GameData;
import com.fenralix.hsp.ui.util.GameDataUtil;
import com.fenralix.hsp.ui.util.GameSelectUtil;
import com.fenralix.hsp.ui.util.RankingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its fields are set once in the constructor and afterwards only from network callbacks, which run
 * after construction has finished.
 */
public class MyProfileView extends ContentViewContainer {
	private static final String TAG = "MyProfileView";

	/**
	 * Inflated as a field initializer, which runs before the constructor body, so the
	 * findViewWithTag lookups in the constructor already have a view tree.
	 */
	private final ViewGroup mMainView = (ViewGroup)ResourceUtil.getLayout("hsp_toast_new_profile_myprofile");

	/**
	 * Upper bound on rows taken from the recent-game list; longer lists are cut to this many
	 * entries.
	 */
	private static final int RECENT_PLAYED_GAME_LIST_COUNT = 200;

	/**
	 * Member whose profile is shown; always set by the constructor, falling back to the current
	 * member.
	 */
	private long mMemberNo;
	/**
	 * Stays true when the parameter is missing or unparsable, and becomes false only when a parsed
	 * number differs from the current member's.
	 */
	private boolean mIsMyProfile;

	private final ListView mRecentPlayedGameListView;

	/**
	 * Created on the first successful list load; any later load appends to it rather than building
	 * a new adapter.
	 */
	private ArrayAdapter<GameData> mRecentPlayedGameListAdapter;
	/**
	 * Member number to current game number, filled from queryCurrentGameNos for mMemberNo only; a
	 * value above zero means the member is in a game.
	 */
	private Map<Long, Integer> mOnlineMap = new HashMap<Long,Integer>();
	private ScrollView mScrollView;

	public MyProfileView(HSPUiUri uri) {
		super(uri);

		// Example: no "memberNo" gives the current member; "abc" throws NumberFormatException,
		// which is logged, and the current member is used with mIsMyProfile left true.
		String memberNoStr = uri.getParameter("memberNo");
		mIsMyProfile = true;
		if (memberNoStr != null) {
			try {
				mMemberNo = Long.parseLong(memberNoStr);
				
				// Check Myprofile
				if (mMemberNo != HSPCore.getInstance().getMemberNo()) {
					mIsMyProfile = false;
				}
			} catch (NumberFormatException e) {
				Log.e(TAG, e.toString(), e);
				mMemberNo = HSPCore.getInstance().getMemberNo();
			}
		} else {
			mMemberNo = HSPCore.getInstance().getMemberNo();
		}

		mRecentPlayedGameListView = (ListView)mMainView.findViewWithTag("hsp.profile.myprofile.recentplayedgame.list");
		mScrollView = (ScrollView)mMainView.findViewWithTag("hsp.profile.myprofile.scroll");

		setView(mMainView);

		// Loading starts during construction, so every request is already under way once the view
		// object exists.
		showView();
	}

	@Override
	protected void onClose() {
		// Empties the adapter so its rows do not linger after close; the adapter is null if the
		// list never loaded, hence the check.
		super.onPause();

		// Reset Adapter
		if(mRecentPlayedGameListAdapter != null)
			mRecentPlayedGameListAdapter.clear();
	}

	private void showView() {
		// My Detail Button
		mMainView.findViewWithTag("hsp.profile.myprofile.basic.detail").setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("profile.myprofile.detail"));
					}
				});

		// This dialog is closed in showGameList when the recent-game list loads successfully.
		DialogManager.showProgressDialog();
		HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			public void onMyProfileLoad(HSPMyProfile profile, HSPResult result) {
				if (result.isSuccess()) {
					showMyProfileData(profile);
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});
		
		// The single-element list is shared by both queries, which is why the profile callback can
		// read profiles.get(0).
		final List<Long> memberNos = new ArrayList<Long>();
		memberNos.add(mMemberNo);
		
		HSPProfile.queryCurrentGameNos(memberNos, new HSPProfile.HSPQueryCurrentGameNosCB() {
			
			public void onCurrentGameNosReceive(Map<Long, Integer> gameNoMap, HSPResult result) {
				if (result.isSuccess() && (gameNoMap != null) && (gameNoMap.size()) > 0) {
					// Filled before loadProfiles is called, so rows built later can see the online
					// state; on failure or an empty map every row shows as offline.
					mOnlineMap.putAll(gameNoMap);
				}

				// Runs even when the game-number query fails, so the game list still appears, only
				// without "playing" status.
				HSPProfile.loadProfiles(memberNos, new HSPProfile.HSPLoadProfilesCB() {

					public void onProfilesLoad(List<HSPProfile> profiles, HSPResult result) {
						if (result.isSuccess()) {
							showGameList(profiles.get(0), mIsMyProfile);
						} else {
							HSPResultUtil.showErrorAlertDialog(result);
						}
					}
				});
			}

		});
	}
	
	private void showGameList(final HSPProfile profile, final boolean isMyProfile) {
		GameDataUtil.getRecentPlayedGameList(profile.getMemberNo(), new GameDataUtil.RecentPlayedGameListCallback() {
			@Override
			public void onLoadRecentPlayedGameList(List<GameData> recentGameList, List<GameData> recommendGameList, HSPResult result) {
				if (result.isSuccess()) {
					List<GameData> gameList = new ArrayList<GameData>();
					
					// Copies at most RECENT_PLAYED_GAME_LIST_COUNT entries: 250 recent games give
					// 200 rows, while 10 give 10.
					gameList.addAll(recentGameList.subList(0, Math.min(recentGameList.size(), RECENT_PLAYED_GAME_LIST_COUNT)));
					
					// The placeholder row makes getView show the empty message at position 0
					// instead of leaving the list blank.
					if(gameList.isEmpty())
						gameList.add(GameData.NULL_GAMEDATA); // Add Empty GameData

					Log.d(TAG, recentGameList.toString());
					

					// set adapter
					if(mRecentPlayedGameListAdapter == null) {
						// Height is fixed once, at 95 dip per row, so 3 rows give 285 dip
						// converted to pixels and every row shows at full height within the scroll
						// view.
						mRecentPlayedGameListView.getLayoutParams().height = BitmapUtil.dipToPx(95 * gameList.size());

						mRecentPlayedGameListAdapter = new GameListAdapter(ResourceUtil.getContext(),
								ResourceUtil.getResourceId("hsp.profile.recentplayedgame", "layout"), gameList, gameList.size(), profile, isMyProfile);
						mRecentPlayedGameListView.setAdapter(mRecentPlayedGameListAdapter);
					}
					else {
						// Rows from later loads are appended without recomputing the list height
						// set above.
						for(GameData gameData : gameList) {
							mRecentPlayedGameListAdapter.add(gameData);
						}
					}
					mRecentPlayedGameListAdapter.notifyDataSetChanged();
					Drawable divider = ResourceUtil.getDrawable("hsp_toast_new_common_line_default");
					mRecentPlayedGameListView.setDivider(divider);
					// Scrolls back to the top after the list has changed the content height.
					mScrollView.smoothScrollTo(0, 0); // to top
					DialogManager.closeProgressDialog();
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}
				Log.d(TAG, "jjw after game list");
			}
		});
	}
	
	/**
	 * Builds one row per GameData, comparing each row's game with a single "recent" game number to
	 * decide whether to show it as being played.
	 */
	private class GameListAdapter extends ArrayAdapter<GameData> {
		private final int mRecentPlayedGameNo;
		private final HSPProfile mProfile;

		public GameListAdapter(Context context, int textViewResourceId, List<GameData> gameList, int recentPlayedGameSize, final HSPProfile profile, boolean isMyProfile) {
			super(context, textViewResourceId, gameList);
			mProfile = profile;
			// For the current member the running game's number is used; for others, the profile's
			// recorded recent game.
			if (isMyProfile) {
				mRecentPlayedGameNo = HSPCore.getInstance().getGameNo();
			} else {
				mRecentPlayedGameNo = mProfile.getRecentPlayedGameNo();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.d(TAG, "position : " + position + " || Count : " + getCount());
			// A new row layout is inflated on every call; convertView is not reused.
			final View gameItemView = ResourceUtil.getLayout("hsp_toast_new_profile_recentplayedgame_item");
			Log.d(TAG, "parent : " + parent.getLayoutParams().height);
			GameData data = getItem(position);
			final HSPGame game = data.getGame();
			
			// Only the first row carries the group title; when that row holds the placeholder,
			// whose game is null, it shows the empty message and returns before any game fields
			// are read.
			if(position == 0) {
				TextView recentPlayedGameGroupTextView = (TextView)gameItemView.findViewWithTag("hsp.profile.recentplayedgame.recommendgame.grouptitle");
				recentPlayedGameGroupTextView.setText(
						ResourceUtil.getString("hsp.toast.new.profile.recentplayedgame.recentplayedgame.title"));
				recentPlayedGameGroupTextView.setVisibility(View.VISIBLE);
				if(game == null) {
					gameItemView.findViewWithTag("hsp.profile.recentplayedgame.recommendgame.empty").setVisibility(View.VISIBLE);
					gameItemView.findViewWithTag("hsp.profile.recentplayedgame.recommendgame.item").setVisibility(View.GONE);
					return gameItemView;
				}
			}
			
			// The icon arrives later and is set on the row view captured here; nothing changes
			// when the download fails or returns no bitmap.
			game.downloadGameIcon(new HSPGame.HSPDownloadGameIconCB() {
				public void onIconDownload(Bitmap icon, HSPResult result) {
					if (result.isSuccess()) {
						if (icon != null) {
							
							Drawable drawableImage = BitmapUtil.getRoundPicture(icon);
							
							((ImageView)gameItemView.findViewWithTag("hsp.profile.recentplayedgame.item.image")).setImageDrawable(drawableImage);
						}						
					}
				}
			});

			((TextView)gameItemView.findViewWithTag("hsp.profile.recentplayedgame.item.name")).setText(game.getGameName());

			TextView dateView = (TextView)gameItemView.findViewWithTag("hsp.profile.recentplayedgame.item.date");
			TextView userStatusView = (TextView)gameItemView.findViewWithTag("hsp.profile.recentplayedgame.user.onoff");
			
			// Online only if the member is in a game and exposes the online state
			boolean isOnline = false;
			Integer onlineVal = mOnlineMap.get(mProfile.getMemberNo());
			if (onlineVal != null) {
				if ((onlineVal.intValue() > 0) && (mProfile.isOnlineExposed())) {
					isOnline = true;
				}
			}
			// Example: mOnlineMap maps the member to 5, the profile exposes online state, and this
			// row's game number is 5, so the row shows "playing" with the online badge.
			if (mRecentPlayedGameNo == game.getGameNo() && isOnline){
				dateView.setText(ResourceUtil.getString("hsp.toast.new.profile.recentplayedgame.gamelist.playing"));
				userStatusView.setBackgroundDrawable(ResourceUtil.getDrawable("hsp_toast_new_common_list_user_on"));
			} else {
				// Otherwise a row with a last-played date shows either a not-supported text or the
				// formatted date with the offline badge; without a date both views are hidden.
				if(data.getLastPlayedDate() != null) {
					if(!game.isSupported()) {
						dateView.setText(ResourceUtil.getString("hsp.toast.new.profile.recentplayedgame.gamelist.date.notsupport"));						
					} else {
						dateView.setText(DateStringUtil.getDateString(data.getLastPlayedDate()));						
					}
					userStatusView.setBackgroundDrawable(ResourceUtil.getDrawable("hsp_toast_new_common_list_user_off"));
				} else {
					dateView.setVisibility(View.GONE);
					userStatusView.setVisibility(View.GONE);
				}
			}
			
			// Game numbers 0 and 99 get no play button action
			boolean hasGame = game.getGameNo() == 0 || game.getGameNo() == 99;
			if(hasGame == false) {
				Button playGameButton = (Button)gameItemView.findViewWithTag("hsp.profile.recentplayedgame.item.playgame");
				playGameButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						GameSelectUtil.onSelectGame(game);
					}
				});
			}

			notifyDataSetChanged();
			
			return gameItemView;
		}
	}

	/**
	 * Fills the header from the loaded profile data and starts the achievement and ranking
	 * requests for the game number chosen here.
	 */
	private void showMyProfileData(final HSPMyProfile myProfile) {
		// Set my photo
		int playingGameNo = myProfile.getRecentPlayedGameNo();
		// The value taken from the profile is overwritten, so achievements and rankings are always
		// loaded for the running game.
		playingGameNo = HSPCore.getInstance().getGameNo();
		DialogManager.showProgressDialog();
		// The photo is shown as a circle and only when the download succeeds with a bitmap; on
		// failure the existing image stays.
		myProfile.downloadProfileImage(true, new HSPProfile.HSPDownloadProfileImageCB() {
			public void onProfileImageDownload(Bitmap image, HSPResult result) {
				DialogManager.closeProgressDialog();
				if (result.isSuccess()) {
					if (image != null) {
						ImageView myPhoto = ((ImageView)mMainView.findViewWithTag("hsp.profile.myprofile.basic.myphoto"));
						Drawable drawableImage = BitmapUtil.getCirclePicture(image);
						myPhoto.setImageDrawable(drawableImage);
					}
				}
			}
		});
		
		((TextView)mMainView.findViewWithTag("hsp.profile.myprofile.basic.nickname")).setText(myProfile.getNickname());
		
		// Set achievement & ranking
		DialogManager.showProgressDialog();
		// Both requests are started back to back without waiting; each opens and closes its own
		// progress dialog in its callback.
		loadAchievements(playingGameNo, myProfile.getMemberNo());
		loadRankings(playingGameNo, myProfile.getMemberNo());
		DialogManager.closeProgressDialog();
	}

	/**
	 * Shows the achievement block with the achieved score when the game has any achievements, and
	 * hides it otherwise.
	 */
	private void loadAchievements(final int playingGameNo, final long memberNo) {
		DialogManager.showProgressDialog();
		HSPAchievement.loadAchievements(playingGameNo, memberNo,
				new HSPAchievement.HSPLoadAchievementsCB() {
					public void onAchievementsLoad(List<HSPAchievement> achievements,
							int totalScore, int totalCount,
							int totalAchievedScore, int totalAchievedCount, HSPResult result) {
						DialogManager.closeProgressDialog();
						if (result.isSuccess()) {
							final RelativeLayout myprofileBgImg = (RelativeLayout) mMainView.findViewWithTag("hsp.profile.myprofile.basic");
							Log.d(TAG, "height :: before :: " + myprofileBgImg.getLayoutParams().height);
							
							// totalCount is the number of achievements defined for the game, so a
							// game with none hides the block even if the request succeeded.
							if (totalCount > 0) {
								mMainView.findViewWithTag("hsp.profile.myprofile.achievement").setVisibility(View.VISIBLE);
								Log.d(TAG, "height :: before :: " + myprofileBgImg.getLayoutParams().height);
								
								((TextView)mMainView.findViewWithTag("hsp.profile.myprofile.achievement.score")).
									setText(ResourceUtil.getString("hsp.toast.new.profile.basic.achievement.score", totalAchievedScore));
								// The click opens the achievement list for the current game and
								// current member, whichever member this screen shows.
								mMainView.findViewWithTag("hsp.profile.myprofile.achievement").setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										HSPUiUri uri = HSPUiFactory.getUiUri("achievement.list");
										uri.setParameter("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
										uri.setParameter("memberNo", Long.toString(HSPCore.getInstance()
												.getMemberNo()));
										HSPUiLauncher.getInstance().launch(uri);
									}
								});
							}
							else {
								mMainView.findViewWithTag("hsp.profile.myprofile.achievement").setVisibility(View.GONE);
								Log.d(TAG, "height :: " + myprofileBgImg.getLayoutParams().height);
							}
						} else {
							HSPResultUtil.showErrorAlertDialog(result);
						}
					}
				});
	}

	/**
	 * Shows the representative ranking when there is one and sizes the header background to match
	 * the blocks that are visible.
	 */
	private void loadRankings(final int playingGameNo, final long memberNo) {
		DialogManager.showProgressDialog();
		HSPRanking.loadRankings(playingGameNo, new HSPRanking.HSPLoadRankingsCB() {
			public void onRankingsLoad(List<HSPRanking> rankings,
					final int repFactor,
					HSPRanking.HSPRankingPeriod repPeriod,
					HSPResult result) {
						DialogManager.closeProgressDialog();
						if (result.isSuccess()) {
							Log.d(TAG, "repFactor: " + repFactor);
							final RelativeLayout myprofileBgImg = (RelativeLayout) mMainView.findViewWithTag("hsp.profile.myprofile.basic");
							Log.d(TAG, "height :: before :: " + myprofileBgImg.getLayoutParams().height);
							
							// -1 means no representative ranking
							if (repFactor != -1) {
								// With a ranking the header is 274 dip tall whatever the
								// achievement state.
								myprofileBgImg.getLayoutParams().height = BitmapUtil.dipToPx(274.0f);
								// Only the first ranking with a matching factor is used; if none
								// matches, the ranking block keeps its layout visibility and text.
								for (HSPRanking ranking : rankings) {
									if (ranking.getFactor() == repFactor) {
										setRepRanking(playingGameNo, memberNo, repFactor, repPeriod, ranking.getName());
										break;
									}
								}
							} else {
								mMainView.findViewWithTag("hsp.profile.myprofile.ranking").setVisibility(View.GONE);
								// The achievement block's visibility is read as it is when this
								// callback runs: 274 dip if it is shown, otherwise the shorter
								// 199.33 dip header.
								if (mMainView.findViewWithTag("hsp.profile.myprofile.achievement").isShown()) {
									myprofileBgImg.getLayoutParams().height = BitmapUtil.dipToPx(274.0f);
								} else {
									myprofileBgImg.getLayoutParams().height = BitmapUtil.dipToPx(199.33f);
								}
								Log.d(TAG, "height :: " + myprofileBgImg.getLayoutParams().height);
							}
						} else {
							HSPResultUtil.showErrorAlertDialog(result);
						}
					}
		});
	}
	
	/**
	 * Shows the ranking block with its name and then fills in the member's grade from a score
	 * query for the one factor and period.
	 */
	private void setRepRanking(final int playingGameNo, final long memberNo, final int repFactor, HSPRanking.HSPRankingPeriod repPeriod, String rankingName) {
		mMainView.findViewWithTag("hsp.profile.myprofile.ranking").setVisibility(View.VISIBLE);
		// The divider goes between the achievement and ranking blocks, so it appears only when
		// both are visible.
		if (mMainView.findViewWithTag("hsp.profile.myprofile.achievement").isShown()) {
			mMainView.findViewWithTag("hsp.profile.myprofile.listdivide").setVisibility(View.VISIBLE);
		}
		((TextView)mMainView.findViewWithTag("hsp.profile.myprofile.ranking.name")).setText(rankingName);
		
		List<HSPRanking.HSPRankingKey> rankingKeys = new ArrayList<HSPRanking.HSPRankingKey>();
		rankingKeys.add(HSPRanking.HSPRankingKey.getRankingKey(repFactor, repPeriod));
		DialogManager.showProgressDialog();
		HSPRanking.queryScores(memberNo, playingGameNo, rankingKeys,
				new HSPRanking.HSPQueryScoresCB() {
					public void onScoresReceive(List<HSPScore> scores, HSPResult result) {
						DialogManager.closeProgressDialog();
						if (result.isSuccess()) {
							// An empty result or an out-of-range grade shows the "no grade" text;
							// otherwise the first score's grade is formatted into the string.
							if (scores == null || scores.size() == 0 || RankingUtil.IsOutOfRangeRankingGrade(scores.get(0).getGrade())) {
								((TextView)mMainView.findViewWithTag("hsp.profile.myprofile.ranking.grade")).
									setText(ResourceUtil.getString("hsp.toast.new.profile.basic.ranking.grade.none"));
							}
							else {
								((TextView)mMainView.findViewWithTag("hsp.profile.myprofile.ranking.grade")).
									setText(ResourceUtil.getString("hsp.toast.new.profile.basic.ranking.grade", scores.get(0).getGrade()));
							}
						} else {
							HSPResultUtil.showErrorAlertDialog(result);
						}
					}
				});
		// The click opens the ranking list for the current game and current member.
		mMainView.findViewWithTag("hsp.profile.myprofile.ranking").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HSPUiUri uri = HSPUiFactory.getUiUri("ranking.list");
				uri.setParameter("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
				uri.setParameter("memberNo", Long.toString(HSPCore.getInstance().getMemberNo()));
				HSPUiLauncher.getInstance().launch(uri);
			}
		});
	}
	
	/**
	 * Sets the click action of the recommend-game button from SMS support and locale.
	 */
	private void setRecommendGame(final String smsMessage) {
		// if SMS support setting on click listener
		if(AppUtil.isSmsSupport()) {
			mMainView.findViewWithTag("hsp.profile.myprofile.playinggame.recommendgame").setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// In Korea or global locales the action asks for confirmation, then opens the
					// SMS app with the message, or shows a failure alert when the message is null.
					if(HSPLocaleUtil.isKorea() || HSPLocaleUtil.isGlobal()) {
						if(smsMessage != null) {
							DialogManager.showAlertDialogWithOkCancelButton(
									ResourceUtil.getString("hsp.toast.new.profile.myprofile.playinggame.recommendgame.sms.alert"),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											AppUtil.launchSmsActivity(smsMessage);
										}
									},
									null);
						}
						else {
							DialogManager.showAlertDialogWithOkButton(
									ResourceUtil.getString("hsp.toast.new.profile.myprofile.playinggame.recommendgame.fail.alert"), 
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									});
						}
					} else if(HSPLocaleUtil.isJapan()) {
						// Japan opens a separate recommend screen instead of SMS; for any other
						// locale the click does nothing.
						HSPUiUri uri = HSPUiFactory.getUiUri("profile.myprofile.recommendthisgame");
						HSPUiLauncher.getInstance().launch(uri);
					}
				}
			});
		}
		else {
			// Without SMS support the click only shows a not-supported alert whose OK button does
			// nothing more.
			mMainView.findViewWithTag("hsp.profile.myprofile.playinggame.recommendgame").setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DialogManager.showAlertDialogWithOkButton(
							ResourceUtil.getString("hsp.toast.new.profile.myprofile.playinggame.recommendgame.not.support.alert"),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
				}
			});
		}
	}
}
