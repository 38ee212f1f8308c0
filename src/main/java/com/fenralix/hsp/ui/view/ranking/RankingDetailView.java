/*
 * Shows a game's ranking list with scope tabs for all players or friends and period tabs for
 * daily, weekly, monthly and all-time ranks. onCreate loads the user's profile and the ranking's
 * metadata. It shows a tab for each period the ranking offers, then queries the first page of
 * scores. Each score query is followed by a profile query, and only then are the shared score and
 * profile lists filled, which the adapter renders. A footer button pages down, a header button
 * pages up, and tapping the user's own rank jumps to the page holding it. Every click handler
 * needs mRanking, which is set only once onCreate's ranking load succeeds.
 */
package com.fenralix.hsp.ui.view.ranking;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPMyProfile;
import com.hangame.hsp.HSPMyProfile.HSPLoadMyProfileCB;
import com.hangame.hsp.HSPProfile;
import com.hangame.hsp.HSPProfile.HSPDownloadProfileImageCB;
import com.hangame.hsp.HSPProfile.HSPLoadProfilesCB;
import com.hangame.hsp.HSPRanking;
import com.hangame.hsp.HSPRanking.HSPLoadRankingCB;
import com.hangame.hsp.HSPRanking.HSPQueryScoresByScopeCB;
import com.hangame.hsp.HSPRanking.HSPRankingPeriod;
import com.hangame.hsp.HSPRanking.HSPRankingScope;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.HSPScore;
import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.HSPResultUtil;
import com.hangame.hsp.util.Log;
import com.fenralix.hsp.ui.util.RankingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 랭킹 리스트 뷰를 보여준다.
 */
public class RankingDetailView extends ContentViewContainer {
    private static final String TAG = "HSP RankingDetailView";

    private ListView mRankingListView;
    /**
     * Renders mScoreList and mProfileList. It is handed both list objects in the constructor, so
     * every change below works by mutating them in place and then calling notifyDataSetChanged.
     */
    private RankingDetailAdapter mRankingDetailListAdapter;
    private View mMainView;
    private ToggleButton mRankingAllToggleButton;
    private ToggleButton mRankingFriendToggleButton;
    private ToggleButton mRankingDailyToggleButton;
    private ToggleButton mRankingWeeklyToggleButton;
    private ToggleButton mRankingMonthlyToggleButton;
    private ToggleButton mRankingAlltimeToggleButton;
    private RelativeLayout mRankingDailyLine;
    private RelativeLayout mRankingWeeklyLine;
    private RelativeLayout mRankingMonthlyLine;
    private HSPRanking mRanking;

    private String mRankingUnit;

    /**
     * Active scope tab, read by tabChange, getCurrentRankingPeriod and every paging request.
     */
    private HSPRankingScope mRankingScope;
    /**
     * Last period chosen under the all-players scope, kept apart from the friend scope's choice so
     * switching scope brings back that scope's own period. Both start as the first period the
     * ranking reports.
     */
    private HSPRankingPeriod mRankingPeriodAll;
    private HSPRankingPeriod mRankingPeriodFriend;

    private int mGameNo;
    private int mRankingFactor;
    /**
     * Rows currently shown, in ascending grade order. It is kept index-aligned with mProfileList,
     * because both are cleared, appended or prepended together in the profile callbacks.
     */
    private List<HSPScore> mScoreList;
    private List<HSPProfile> mProfileList;

    /**
     * Both colours are read once here; only mSelectTextColor is applied, to every period tab in
     * tabChange.
     */
    private int mPeriodUnfocusTextColor;
    private int mSelectTextColor;

    /**
     * Footer row inflated once and added or removed as the list's only footer. getFooterViewsCount
     * of 0 or 1 is what tells the code whether the "more" button is showing.
     */
    private View mMoreButton;
    /**
     * Set in the score callbacks when the server returns more than a page (the probe row), and
     * cleared again once the list reaches its size cap. The profile callback reads it to add or
     * remove the footer.
     */
    private boolean isAddFooter;

    /**
     * Background given to the single period tab when the ranking offers only one period.
     */
    private Drawable mRankingTabToggle;

    /**
     * Server-side cap on how many rows may be listed. A value of 0 or less means the local 100-row
     * limit is used instead.
     */
    private int maxRanking;
    /**
     * Updated as a side effect of getGrade each time a score query returns. The around-my-rank
     * click uses it to work out which page to load.
     */
    private int myRanking;

    /**
     * True only after the around-my-rank click. It lets the footer button request full 26-row
     * pages, and tabChange turns it off again.
     */
    private boolean isAroundRanking;

    /**
     * 생성자
     *
     * @param uri HSPUiUri 객체
     */
    public RankingDetailView(HSPUiUri uri) {
        super(uri);

        Log.d(TAG, "FollowingListView 생성자 호출!!!");

        mScoreList = new ArrayList<>();
        mProfileList = new ArrayList<>();

        isAroundRanking = false;

        // A missing or non-numeric gameNo falls back to the SDK's current game, and a missing or
        // bad rankingFactor falls back to 0. Either way the view can still load a ranking.
        String gameNo = uri.getParameter("gameNo");
        String rankingFactor = uri.getParameter("rankingFactor");

        //get game no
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

        //get ranking factor
        if (rankingFactor != null) {
            try {
                mRankingFactor = Integer.parseInt(rankingFactor);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString(), e);
                mRankingFactor = 0;
            }
        } else {
            mRankingFactor = 0;
        }

        // 랭킹 단위
        mRankingUnit = uri.getParameter("rankingUnit");
        // A missing unit becomes an empty suffix, so scores are shown without the text "null"
        // after them.
        if (mRankingUnit == null) {
            mRankingUnit = "";
        }

        mPeriodUnfocusTextColor = ResourceUtil.getColor("hsp.common.tab.unfocus");
        mSelectTextColor = ResourceUtil.getColor("hsp.common.white");

        //get ranking tab toggle drawable
        mRankingTabToggle = ResourceUtil.getDrawable("hsp_ranking_tab_middle_toggle");

        //set content view
        mMainView = ResourceUtil.getLayout("hsp_toast_new_ranking_detail_layout");
        // The views looked up below must already be part of the inflated layout, which is why
        // setView comes first.
        setView(mMainView);

        // 더보기 버튼
        mMoreButton = ResourceUtil.getLayout("hsp_toast_new_common_list_footer_more");

        //get list view and set adapter
        mRankingListView = (ListView) mMainView.findViewWithTag("hsp.ranking.detail.list");
        // The header holds the my-rank block, the list title, the "more above" button and the
        // period tabs. It is added before setAdapter, which older ListView versions require. This
        // is also why those views are found through mRankingListView and not through mMainView.
        mRankingListView.addHeaderView(ResourceUtil.getLayout("hsp_toast_new_ranking_detail_header", mRankingListView, false));

        int rankingDetailRowLayout = ResourceUtil.getResourceId("hsp_toast_new_ranking_detail_row", "layout");
        // The adapter gets the same list instances this class later clears and refills, and the
        // unit it appends to scores.
        mRankingDetailListAdapter = new RankingDetailAdapter(ResourceUtil.getContext(), rankingDetailRowLayout,
            mScoreList, mProfileList, mRankingUnit);

        mRankingListView.setAdapter(mRankingDetailListAdapter);
        mRankingListView.setDivider(ResourceUtil.getDrawable("hsp_toast_new_common_line"));

        //set toggle button
        mRankingAllToggleButton = (ToggleButton) mMainView.findViewWithTag("hsp.ranking.detail.scopetab.all");
        // Only the two scope tabs live in the main layout. The period tabs and their separator
        // lines live in the list header.
        mRankingFriendToggleButton = (ToggleButton) mMainView.findViewWithTag("hsp.ranking.detail.scopetab.friend");
        mRankingDailyToggleButton = (ToggleButton) mRankingListView.findViewWithTag("hsp.ranking.detail.datetab.daily");
        mRankingDailyLine = (RelativeLayout) mRankingListView.findViewWithTag("hsp.ranking.detail.datetab.daily.line");
        mRankingWeeklyToggleButton = (ToggleButton) mRankingListView.findViewWithTag("hsp.ranking.detail.datetab.weekly");
        mRankingWeeklyLine = (RelativeLayout) mRankingListView.findViewWithTag("hsp.ranking.detail.datetab.weekly.line");
        mRankingMonthlyToggleButton = (ToggleButton) mRankingListView.findViewWithTag("hsp.ranking.detail.datetab.monthly");
        mRankingMonthlyLine = (RelativeLayout) mRankingListView.findViewWithTag("hsp.ranking.detail.datetab.monthly.line");
        mRankingAlltimeToggleButton = (ToggleButton) mRankingListView.findViewWithTag("hsp.ranking.detail.datetab.alltime");

        //set click listener
        setClickListener();

        // Read once here, and used to cap every page request and the total list length.
        maxRanking = HSPCore.getInstance().getServiceProperties().getMaxRankingSize();
        Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>> Max Ranking!!!!!! :: " + maxRanking);
    }

    @Override
    protected void onCreate() {

        // This dialog is closed only in the ranking-load success path below, after the first score
        // query has been sent.
        DialogManager.showProgressDialog();

        // 내 프로필 받아오기
        HSPMyProfile.loadMyProfile(new HSPLoadMyProfileCB() {

            @Override
            public void onMyProfileLoad(HSPMyProfile myProfile, HSPResult result) {
                // The profile load fills the nickname and photo of the my-rank block independently
                // of the ranking load. Its failure shows an error but does not stop the list from
                // loading.
                if (result.isSuccess()) {

                    TextView nicknameText = (TextView) mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.text.nickname");
                    nicknameText.setText(myProfile.getNickname());

                    myProfile.downloadProfileImage(true, new HSPDownloadProfileImageCB() {

                        @Override
                        public void onProfileImageDownload(final Bitmap image, HSPResult result) {
                            ImageView imageView = (ImageView) mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.photo");
                            if (result.isSuccess()) {
                                // The downloaded bitmap is cropped to a circle before display. A
                                // failed download leaves the placeholder image in place.
                                Drawable circleImage = BitmapUtil.getCirclePicture(image);
                                imageView.setImageDrawable(circleImage);
                            } else {
                                Log.w(TAG, "@@@@@> downloadProfileImage fail ::" + result);
                            }
                        }
                    });

                } else {
                    Log.w(TAG, "@@@@@> loadMyProfile fail ::" + result);
                    HSPResultUtil.showErrorAlertDialog(result);
                }
            }
        });

        // 랭킹 클래스 받아오기
        HSPRanking.loadRanking(mGameNo, mRankingFactor, new HSPLoadRankingCB() {
            @Override
            public void onRankingLoad(HSPRanking ranking, HSPResult result) {
                if (result.isSuccess()) {
                    // Stored for every later queryScoresByScope call. Until this runs, a tap on
                    // any tab or button would have no ranking to query.
                    mRanking = ranking;

                    // The first reported period becomes the starting period for both scopes. Each
                    // reported period makes its tab visible, and from weekly on it also shows the
                    // separator line to its left. For example, periods [DAILY, TOTAL] show the
                    // daily and all-time tabs plus the monthly line.
                    List<HSPRankingPeriod> periods = ranking.getPeriods();
                    for (int i = 0; i < periods.size(); i++) {
                        HSPRankingPeriod periodTemp = periods.get(i);
                        if (i == 0) {
                            mRankingPeriodAll = periodTemp;
                            mRankingPeriodFriend = periodTemp;
                        }

                        if (periodTemp == HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY) {
                            mRankingDailyToggleButton.setVisibility(View.VISIBLE);
                        } else if (periodTemp == HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY) {
                            mRankingWeeklyToggleButton.setVisibility(View.VISIBLE);
                            mRankingDailyLine.setVisibility(View.VISIBLE);
                        } else if (periodTemp == HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY) {
                            mRankingMonthlyToggleButton.setVisibility(View.VISIBLE);
                            mRankingWeeklyLine.setVisibility(View.VISIBLE);
                        } else if (periodTemp == HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL) {
                            mRankingAlltimeToggleButton.setVisibility(View.VISIBLE);
                            mRankingMonthlyLine.setVisibility(View.VISIBLE);
                        }
                    }

                    // With a single period, that one tab is restyled with the middle-tab
                    // background and zero padding so it stands alone.
                    if (periods.size() == 1) {
                        if (mRankingPeriodAll == HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY) {
                            mRankingDailyToggleButton.setBackgroundDrawable(mRankingTabToggle);
                            mRankingDailyToggleButton.setPadding(0, 0, 0, 0);
                        } else if (mRankingPeriodAll == HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY) {
                            mRankingWeeklyToggleButton.setBackgroundDrawable(mRankingTabToggle);
                            mRankingWeeklyToggleButton.setPadding(0, 0, 0, 0);
                        } else if (mRankingPeriodAll == HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY) {
                            mRankingMonthlyToggleButton.setBackgroundDrawable(mRankingTabToggle);
                            mRankingMonthlyToggleButton.setPadding(0, 0, 0, 0);
                        } else if (mRankingPeriodAll == HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL) {
                            mRankingAlltimeToggleButton.setBackgroundDrawable(mRankingTabToggle);
                            mRankingAlltimeToggleButton.setPadding(0, 0, 0, 0);
                        }
                    }

                    // The screen always opens on the all-players scope with the first page,
                    // starting from grade 1.
                    mRankingScope = HSPRankingScope.HSP_RANKINGSCOPE_ALL;
                    getScore(mRankingScope, mRankingPeriodAll, RankingConstants.RANKING_LIST_START_INDEX);
                    // The query above is asynchronous, so the tabs are styled before its result
                    // arrives.
                    tabChange(mRankingPeriodAll);
                    DialogManager.closeProgressDialog();
                } else {
                    Log.w(TAG, "@@@@@> loadRanking fail ::" + result);
                    HSPResultUtil.showErrorAlertDialog(result);
                }
            }
        });

    }

    @Override
    protected void onClose() {
        super.onClose();

        // The adapter's cache is cleared when the view closes. The null check covers a close
        // before the constructor finished building the adapter.
        if (mRankingDetailListAdapter != null) {
            mRankingDetailListAdapter.clearCache();
        }
    }

    protected void onTopBarPressed() {
        // Position 0 is the list header, so this scrolls back to the tabs and the user's own rank.
        mRankingListView.setSelection(0);
    }

    /**
     * Styles the scope and period tabs for the current mRankingScope and the given period. Every
     * tab change leaves around-my-rank mode. The selected tabs are made non-clickable so tapping
     * them again cannot send a duplicate request.
     */
    private void tabChange(HSPRankingPeriod period) {
        isAroundRanking = false;

        if (mRankingScope == HSPRankingScope.HSP_RANKINGSCOPE_ALL) {
            mRankingAllToggleButton.setClickable(false);
            mRankingAllToggleButton.setChecked(true);
            mRankingAllToggleButton.setTextColor(ResourceUtil.getColor("hsp_toast_new_common_tab_selected"));
            mRankingFriendToggleButton.setClickable(true);
            mRankingFriendToggleButton.setChecked(false);
            mRankingFriendToggleButton.setTextColor(ResourceUtil.getColor("hsp_toast_new_common_tab_unselected"));

            TextView myRankingTitle = (TextView) mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.title.all");
            myRankingTitle.setText(ResourceUtil.getString("hsp.toast.new.ranking.detail.myranking.title.all"));
            // The same title view is reused for both scopes; only its text changes.
            TextView listTitle = (TextView) mRankingListView.findViewWithTag("hsp.ranking.detail.rankinglist.title.friend");
            listTitle.setText(ResourceUtil.getString("hsp.toast.new.ranking.detail.rankinglist.title.all"));

        } else if (mRankingScope == HSPRankingScope.HSP_RANKINGSCOPE_FRIEND) {
            mRankingAllToggleButton.setClickable(true);
            mRankingAllToggleButton.setChecked(false);
            mRankingAllToggleButton.setTextColor(ResourceUtil.getColor("hsp_toast_new_common_tab_unselected"));
            mRankingFriendToggleButton.setClickable(false);
            mRankingFriendToggleButton.setChecked(true);
            mRankingFriendToggleButton.setTextColor(ResourceUtil.getColor("hsp_toast_new_common_tab_selected"));

            TextView myRankingTitle = (TextView) mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.title.all");
            myRankingTitle.setText(ResourceUtil.getString("hsp.toast.new.ranking.detail.myranking.title.friend"));
            TextView listTitle = (TextView) mRankingListView.findViewWithTag("hsp.ranking.detail.rankinglist.title.friend");
            listTitle.setText(ResourceUtil.getString("hsp.toast.new.ranking.detail.rankinglist.title.friend"));
        }

        // All four period tabs are reset to clickable, unchecked and white. The switch below then
        // checks and locks only the given period's tab.
        mRankingDailyToggleButton.setClickable(true);
        mRankingWeeklyToggleButton.setClickable(true);
        mRankingMonthlyToggleButton.setClickable(true);
        mRankingAlltimeToggleButton.setClickable(true);
        mRankingDailyToggleButton.setChecked(false);
        mRankingWeeklyToggleButton.setChecked(false);
        mRankingMonthlyToggleButton.setChecked(false);
        mRankingAlltimeToggleButton.setChecked(false);
        mRankingDailyToggleButton.setTextColor(mSelectTextColor);
        mRankingWeeklyToggleButton.setTextColor(mSelectTextColor);
        mRankingMonthlyToggleButton.setTextColor(mSelectTextColor);
        mRankingAlltimeToggleButton.setTextColor(mSelectTextColor);

        switch (period) {
            case HSP_RANKINGPERIOD_DAILY: {
                mRankingDailyToggleButton.setChecked(true);
                mRankingDailyToggleButton.setClickable(false);
                break;
            }
            case HSP_RANKINGPERIOD_WEEKLY: {
                mRankingWeeklyToggleButton.setChecked(true);
                mRankingWeeklyToggleButton.setClickable(false);
                break;
            }
            case HSP_RANKINGPERIOD_MONTHLY: {
                mRankingMonthlyToggleButton.setChecked(true);
                mRankingMonthlyToggleButton.setClickable(false);
                break;
            }
            case HSP_RANKINGPERIOD_TOTAL: {
                mRankingAlltimeToggleButton.setChecked(true);
                mRankingAlltimeToggleButton.setClickable(false);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 클릭 리스너를 설정한다.
     */
    private void setClickListener() {
        mRankingAllToggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The all-players tab restores that scope's last period and restarts from the
                // first page.
                mRankingScope = HSPRankingScope.HSP_RANKINGSCOPE_ALL;
                tabChange(mRankingPeriodAll);
                getScore(mRankingScope, mRankingPeriodAll, RankingConstants.RANKING_LIST_START_INDEX);
            }
        });

        mRankingFriendToggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRankingScope = HSPRankingScope.HSP_RANKINGSCOPE_FRIEND;
                tabChange(mRankingPeriodFriend);
                getScore(mRankingScope, mRankingPeriodFriend, RankingConstants.RANKING_LIST_START_INDEX);
            }
        });

        mRankingDailyToggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each period tab stores the period under whichever scope is active, restyles the
                // tabs and reloads from the first page. The other three period handlers below
                // follow the same pattern.
                if (mRankingScope == HSPRankingScope.HSP_RANKINGSCOPE_ALL) {
                    mRankingPeriodAll = HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
                    tabChange(mRankingPeriodAll);
                } else {
                    mRankingPeriodFriend = HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
                    tabChange(mRankingPeriodFriend);
                }
                // getScore clears and replaces the list only once its profiles arrive, so earlier
                // rows stay visible until then.
                getScore(mRankingScope, HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY, RankingConstants.RANKING_LIST_START_INDEX);
            }
        });

        mRankingWeeklyToggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRankingScope == HSPRankingScope.HSP_RANKINGSCOPE_ALL) {
                    mRankingPeriodAll = HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY;
                    tabChange(mRankingPeriodAll);
                } else {
                    mRankingPeriodFriend = HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY;
                    tabChange(mRankingPeriodFriend);
                }
                getScore(mRankingScope, HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY, RankingConstants.RANKING_LIST_START_INDEX);
            }
        });

        mRankingMonthlyToggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRankingScope == HSPRankingScope.HSP_RANKINGSCOPE_ALL) {
                    mRankingPeriodAll = HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY;
                    tabChange(mRankingPeriodAll);
                } else {
                    mRankingPeriodFriend = HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY;
                    tabChange(mRankingPeriodFriend);
                }
                getScore(mRankingScope, HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY, RankingConstants.RANKING_LIST_START_INDEX);
            }
        });

        mRankingAlltimeToggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRankingScope == HSPRankingScope.HSP_RANKINGSCOPE_ALL) {
                    mRankingPeriodAll = HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL;
                    tabChange(mRankingPeriodAll);
                } else {
                    mRankingPeriodFriend = HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL;
                    tabChange(mRankingPeriodFriend);
                }
                getScore(mRankingScope, HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL, RankingConstants.RANKING_LIST_START_INDEX);
            }
        });

        // 내 주변 랭킹 버튼
        View myRankingFrame = mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.layout");
        // Clickable only when the user has an in-range rank; getScore sets this clickability after
        // each query.
        myRankingFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isAroundRanking = true;

                // The my-rank block and list title are hidden while the list shows the region
                // around the user's rank. The next getScore result makes them visible again.
                mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.layout").setVisibility(View.GONE);
                mRankingListView.findViewWithTag("hsp.ranking.detail.rankinglist.title.layout").setVisibility(View.GONE);

                // Finds the start of the 25-row page holding myRanking. For example, rank 37 gives
                // 37/25*25+1 = 26. Rank 50 gives 51, and since 50%25 is 0 it moves back to 26, so
                // the rows start at grade 26. Rank 25 gives 1.
                int startIndex = (myRanking / RankingConstants.RANKING_PAGE_LIST_COUNT) * RankingConstants.RANKING_PAGE_LIST_COUNT + 1;
                if ((myRanking % RankingConstants.RANKING_PAGE_LIST_COUNT) == 0) {
                    startIndex = startIndex - RankingConstants.RANKING_PAGE_LIST_COUNT;
                }
                // The lists are emptied before the request, so the around-mode result is appended
                // to an empty list and becomes the whole list.
                mScoreList.clear();
                mProfileList.clear();

                // It asks for 26 rows so an extra row beyond the page shows whether a footer is
                // needed.
                getMoreScore(mRankingScope, getCurrentRankingPeriod(), startIndex, RankingConstants.RANKING_PAGE_LIST_MORE_COUNT, RankingConstants.RANKING_AROUND);
            }
        });

        // 위 더보기 버튼
        View viewMoreUp = mRankingListView.findViewWithTag("hsp.social.list.header.more.button");
        viewMoreUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int startIndex = 0;
                int quantity = 0;
                // The adapter's item 0 is the top data row, not the list header, so this is the
                // highest grade currently loaded.
                int topGrade = mRankingDetailListAdapter.getItem(0).getGrade();

                // Above grade 25 it loads the 25 rows before the current top and the top row
                // itself, which the callback drops. Example: top grade 51 gives start 26 and
                // quantity 26. At or below 25 it loads grades 1 to top-1, so top grade 10 loads 9
                // rows and never overlaps the rows already shown.
                if (topGrade > RankingConstants.RANKING_PAGE_LIST_COUNT) {
                    startIndex = topGrade - RankingConstants.RANKING_PAGE_LIST_COUNT;
                    quantity = RankingConstants.RANKING_PAGE_LIST_MORE_COUNT;
                } else {
                    startIndex = RankingConstants.RANKING_LIST_START_INDEX;
                    quantity = topGrade - 1;
                }

                // RANKING_PREVIOUS makes the callback prepend the rows and keep the current footer
                // state.
                getMoreScore(mRankingScope, getCurrentRankingPeriod(), startIndex, quantity, RankingConstants.RANKING_PREVIOUS);
            }
        });

        // 아래 더보기 버튼
        View viewMoreDown = mMoreButton.findViewWithTag("hsp.toast.common.list.footer.button.more");
        viewMoreDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // In the around-my-rank mode the request is always 26 rows. Otherwise the request
                // is capped so the list never grows past maxRanking, or 100 rows when it is 0 or
                // less. Example: maxRanking 100 with 75 rows loaded asks for 25, so no probe row
                // comes back and no footer is shown.
                int quantity = RankingConstants.RANKING_PAGE_LIST_MORE_COUNT;
                if (!isAroundRanking) {
                    quantity = (maxRanking > 0 ? maxRanking : RankingConstants.RANKING_MAX_LIST_COUNT) - mScoreList.size();
                    if (quantity > RankingConstants.RANKING_PAGE_LIST_MORE_COUNT) {
                        quantity = RankingConstants.RANKING_PAGE_LIST_MORE_COUNT;
                    }
                }

                // The next page starts one grade after the last loaded row. For example, with rows
                // 1 to 25 shown it requests from grade 26.
                getMoreScore(mRankingScope, getCurrentRankingPeriod(),
                    mRankingDetailListAdapter.getItem(mScoreList.size() - 1).getGrade() + 1, quantity, RankingConstants.RANKING_NEXT);
            }
        });

        // The adapter is told whether the list is moving. When scrolling stops it is redrawn, so
        // rows drawn during the scroll are drawn again in the idle state.
        mRankingListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView listView, int state) {
                switch (state) {
                    case OnScrollListener.SCROLL_STATE_FLING: {
                        mRankingDetailListAdapter.setIsScroll(true);
                        break;
                    }
                    case OnScrollListener.SCROLL_STATE_IDLE: {
                        mRankingDetailListAdapter.setIsScroll(false);
                        mRankingDetailListAdapter.notifyDataSetChanged();
                        break;
                    }
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                        mRankingDetailListAdapter.setIsScroll(true);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Returns the display text for a grade, and also records it in myRanking for the
     * around-my-rank click. Grades that RankingUtil treats as out of range show the "no ranking"
     * string instead of a number.
     */
    private String getGrade(int grade) {
        myRanking = grade;

        if (RankingUtil.IsOutOfRangeRankingGrade(grade)) {
            return ResourceUtil.getString("hsp.toast.new.ranking.noranking");
        } else {
            return grade + ResourceUtil.getString("hsp.toast.new.ranking.grade");
        }
    }

    /**
     * Returns the stored period of the active scope. If the scope is neither all nor friend, it
     * falls back to the all-players period.
     */
    private HSPRankingPeriod getCurrentRankingPeriod() {
        HSPRankingPeriod rankingPeriod = mRankingPeriodAll;
        if (mRankingScope == HSPRankingScope.HSP_RANKINGSCOPE_ALL) {
            rankingPeriod = mRankingPeriodAll;
        } else if (mRankingScope == HSPRankingScope.HSP_RANKINGSCOPE_FRIEND) {
            rankingPeriod = mRankingPeriodFriend;
        }
        return rankingPeriod;
    }

    /**
     * 랭킹 목록을 가져와서 화면 갱신 및 더보기 버튼을 보여줄지를 결정함.
     *
     * @param scope  랭킹 범위
     * @param period 랭킹 periods
     */
    private void getScore(HSPRankingScope scope, HSPRankingPeriod period, int startIndex) {

        // Queries the first page for the given scope and period and refreshes the my-rank block.
        // The list is then replaced with the result, and the footer is set from the probe row and
        // the size cap.
        DialogManager.showProgressDialog();

        // The request is 26 rows, one more than a page, so it can tell whether more scores exist.
        // It is smaller when a positive maxRanking is below 26.
        int quantity = RankingConstants.RANKING_PAGE_LIST_MORE_COUNT;
        if (maxRanking > 0 && maxRanking < RankingConstants.RANKING_PAGE_LIST_MORE_COUNT) {
            quantity = maxRanking;
        }

        // 전체 랭킹 or 친구 랭킹 가져오기
        mRanking.queryScoresByScope(scope, period, startIndex, quantity, new HSPQueryScoresByScopeCB() {

            @Override
            public void onScoresReceive(final HSPScore myScore, final List<HSPScore> scores, HSPResult result) {
                if (result.isSuccess()) {
                    // getGrade also updates myRanking here, so the around-my-rank start index
                    // always follows the latest query.
                    TextView myRankingGrade = (TextView) mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.text.grade");
                    myRankingGrade.setText(getGrade(myScore.getGrade()) + " ");

                    TextView myRankingScore = (TextView) mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.text.score");
                    myRankingScore.setText(RankingUtil.formatRankingScore(myScore.getScore()) + mRankingUnit);

                    // 내 랭킹, 리스트 타이틀 보여준다.
                    mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.layout").setVisibility(View.VISIBLE);
                    mRankingListView.findViewWithTag("hsp.ranking.detail.rankinglist.title.layout").setVisibility(View.VISIBLE);

                    // 더 보기 위 버튼을 초기에는 보여주지 않는다.
                    mRankingListView.findViewWithTag("hsp.social.list.header.more.button").setVisibility(View.GONE);

                    // Without an in-range rank there is nothing to jump to, so the around button
                    // is hidden and the my-rank block stops responding to taps.
                    if (RankingUtil.IsOutOfRangeRankingGrade(myScore.getGrade())) {
                        mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.around.button").setVisibility(View.GONE);
                        mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.layout").setClickable(false);
                    } else {
                        mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.around.button").setVisibility(View.VISIBLE);
                        mRankingListView.findViewWithTag("hsp.ranking.detail.myranking.layout").setClickable(true);
                    }

                    // Twenty-six rows returned means more exist past this page. The probe row is
                    // dropped, leaving 25 rows, and the footer is requested. With 25 or fewer rows
                    // there is no footer.
                    isAddFooter = false;
                    if (scores.size() > RankingConstants.RANKING_PAGE_LIST_COUNT) {
                        scores.remove(scores.size() - 1);
                        isAddFooter = true;
                    }

                    // Profiles are requested by member number in score order, so the returned
                    // profile list lines up with the scores by index.
                    List<Long> memberNoList = new ArrayList<>();

                    for (HSPScore s : scores) {
                        memberNoList.add(s.getMemberNo());
                    }

                    // The list is replaced inside this callback. If the profile load fails, the
                    // previous rows and footer stay as they were.
                    HSPProfile.loadProfiles(memberNoList, new HSPLoadProfilesCB() {

                        @Override
                        public void onProfilesLoad(final List<HSPProfile> profiles, HSPResult result) {
                            if (result.isSuccess()) {
                                mScoreList.clear();
                                mProfileList.clear();

                                mScoreList.addAll(scores);
                                mProfileList.addAll(profiles);

                                // Once the list reaches the cap (maxRanking when positive, else
                                // 100), the footer is suppressed even when a probe row came back.
                                if (maxRanking > 0) {
                                    if (mScoreList.size() >= maxRanking) {
                                        isAddFooter = false;
                                    }
                                } else {
                                    if (mScoreList.size() >= RankingConstants.RANKING_MAX_LIST_COUNT) {
                                        isAddFooter = false;
                                    }
                                }

                                // Footer presence is checked first, so the single mMoreButton is
                                // never added twice or removed when absent.
                                if (isAddFooter) {
                                    if (mRankingListView.getFooterViewsCount() == 0) {
                                        mRankingListView.addFooterView(mMoreButton);
                                    }
                                } else {
                                    if (mRankingListView.getFooterViewsCount() == 1) {
                                        mRankingListView.removeFooterView(mMoreButton);
                                    }
                                }

                                mRankingDetailListAdapter.notifyDataSetChanged();
                            } else {
                                Log.w(TAG, "@@@@@> loadProfiles fail ::" + result);
                                HSPResultUtil.showErrorAlertDialog(result);
                            }
                        }
                    });

                    // The progress dialog is closed as soon as the profile request is sent, before
                    // its callback fills the list.
                    DialogManager.closeProgressDialog();

                } else {
                    Log.w(TAG, "@@@@@> queryScoresByScope fail ::" + result);
                    HSPResultUtil.showErrorAlertDialog(result);
                }
            }
        });
    }

    // if moreDirection == RANKING_NEXT : ViewMoreDown, if moreDirection == RANKING_AROUND : ViewMoreAround, if moreDirection == RANKING_PREVIOUS : ViewMoreUp
    private void getMoreScore(HSPRankingScope scope, HSPRankingPeriod period, int startIndex, int quantity,
                              final int moreDirection) {

        // Adds rows in one of three directions. NEXT appends after the last row, AROUND appends to
        // a list emptied by the caller, and PREVIOUS prepends before the first row. Footer and
        // header visibility are then recomputed from the result.
        DialogManager.showProgressDialog();

        // 전체 랭킹 or 친구 랭킹 가져오기
        mRanking.queryScoresByScope(scope, period, startIndex, quantity, new HSPQueryScoresByScopeCB() {

            @Override
            public void onScoresReceive(final HSPScore myScore, final List<HSPScore> scores, HSPResult result) {
                if (result.isSuccess()) {
                    // Same probe-row rule as getScore: more than 25 rows means the last row is
                    // dropped and a footer is wanted.
                    isAddFooter = false;
                    if (scores.size() > RankingConstants.RANKING_PAGE_LIST_COUNT) {
                        scores.remove(scores.size() - 1);
                        isAddFooter = true;
                    }
                    // Loading upward, the dropped row is the one already at the top, so the footer
                    // stays as it was.
                    if (moreDirection == RankingConstants.RANKING_PREVIOUS) {
                        isAddFooter = mRankingListView.getFooterViewsCount() == 1;
                    }

                    // The member numbers are collected after the probe row is removed, so scores
                    // and profiles have equal lengths before being merged.
                    List<Long> memberNoList = new ArrayList<>();
                    for (HSPScore s : scores) {
                        memberNoList.add(s.getMemberNo());
                    }

                    HSPProfile.loadProfiles(memberNoList, new HSPLoadProfilesCB() {

                        @Override
                        public void onProfilesLoad(final List<HSPProfile> profiles, HSPResult result) {
                            if (result.isSuccess()) {

                                boolean needToViewHeader = false;

                                // NEXT and AROUND add after the existing rows. PREVIOUS inserts at
                                // index 0 of both lists, which keeps them index-aligned and in
                                // ascending grade order.
                                if ((moreDirection == RankingConstants.RANKING_NEXT) || (moreDirection == RankingConstants.RANKING_AROUND)) {
                                    mScoreList.addAll(scores);
                                    mProfileList.addAll(profiles);
                                } else if (moreDirection == RankingConstants.RANKING_PREVIOUS) {
                                    mScoreList.addAll(0, scores);
                                    mProfileList.addAll(0, profiles);
                                }

                                // 현재 리스트의 시작 순위가 25보다 클 경우 Header 표시를 위해 플래그를 설정한다.
                                if (mScoreList.get(0).getGrade() > RankingConstants.RANKING_PAGE_LIST_COUNT) {
                                    // When the top row is above grade 25, earlier ranks exist that
                                    // are not loaded yet. For example, an around-mode load
                                    // starting at grade 51 shows the "more above" button.
                                    needToViewHeader = true;
                                }

                                // At the size cap both paging buttons are hidden, so the list
                                // cannot grow further in either direction.
                                if (maxRanking > 0) {
                                    if (mScoreList.size() >= maxRanking) {
                                        isAddFooter = false;
                                        needToViewHeader = false;
                                    }
                                } else {
                                    if (mScoreList.size() >= RankingConstants.RANKING_MAX_LIST_COUNT) {
                                        isAddFooter = false;
                                        needToViewHeader = false;
                                    }
                                }

                                // The header button's visibility is toggled directly, since it is
                                // part of the list header and cannot be removed like the footer.
                                if (isAddFooter) {
                                    if (mRankingListView.getFooterViewsCount() == 0) {
                                        mRankingListView.addFooterView(mMoreButton);
                                    }
                                } else {
                                    if (mRankingListView.getFooterViewsCount() == 1) {
                                        mRankingListView.removeFooterView(mMoreButton);
                                    }
                                }

                                if (needToViewHeader) {
                                    mRankingListView.findViewWithTag("hsp.social.list.header.more.button").setVisibility(View.VISIBLE);
                                } else {
                                    mRankingListView.findViewWithTag("hsp.social.list.header.more.button").setVisibility(View.GONE);
                                }

                                mRankingDetailListAdapter.notifyDataSetChanged();

                            } else {
                                Log.w(TAG, "@@@@@> loadProfiles fail ::" + result);
                                HSPResultUtil.showErrorAlertDialog(result);
                            }
                        }
                    });
                    DialogManager.closeProgressDialog();
                } else {
                    Log.w(TAG, "@@@@@> queryScoresByScope fail ::" + result);
                    HSPResultUtil.showErrorAlertDialog(result);
                }
            }
        });
    }
}
