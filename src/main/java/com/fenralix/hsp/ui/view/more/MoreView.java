/*
 * Shows a grid of extra menu entries built from a fixed id list, and opens a screen for the entry
 * that is tapped. Badge counts arrive from asynchronous queries and from a message listener. Each
 * path writes the count into the shared item list through updateBadgeCount, which redraws the grid
 * so the adapter reads the new numbers. The listener is added when the view is built and removed
 * in onClose, and counts are queried only while the core state is online.
 */
package com.fenralix.hsp.ui.view.more;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPMessage;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.HSPState;
import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.DeviceController;
import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.hangame.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MoreView extends ContentViewContainer {

    private static final String TAG = "MoreView";

    private final ViewGroup mMainView;
    private final GridView mItemGridView;

    private static final String MORE_PROFILE_EDIT = "profileedit";
    private static final String MORE_ACCOUNT = "account";
    private static final String MORE_SETTING = "setting";
    private static final String MORE_SNS = "sns";
    private static final String MORE_MESSAGE = "message";
    private static final String MORE_NOTIFICATION = "notification";
    private static final String MORE_CUSTOMER = "customer";

    /**
     * Entry order for each region. Only the KR list is used here, and the click handler indexes it
     * by grid position, so it must match the order of mItemList.
     */
    private static final String[] MORE_ITEMS_KR = { MORE_CUSTOMER, MORE_SETTING};

    private static final String[] MORE_ITEMS_JP = { MORE_PROFILE_EDIT, MORE_ACCOUNT, MORE_SETTING, MORE_SNS, MORE_MESSAGE,  MORE_CUSTOMER};

    private static final String[] MORE_ITEMS_GLOBAL = { MORE_PROFILE_EDIT, MORE_SETTING, MORE_SNS, MORE_MESSAGE, MORE_NOTIFICATION};
    private static final String[] MORE_ITEMS_GLOBAL_NOSETTING = { MORE_PROFILE_EDIT, MORE_SNS, MORE_MESSAGE, MORE_NOTIFICATION};

    /**
     * Runs parallel to mItemList: both come from the same array, so index i names the same entry
     * in each.
     */
    private final String[] mMoreItems;

    private final List<MoreItemData> mItemList;

    /**
     * Created during field initialisation, right after the superclass constructor, so its listener
     * is registered before the view setup below.
     */
    private final MessageManager mMessageManager = new MessageManager();

    public MoreView(HSPUiUri uri) {
        super(uri);

        mMainView = (ViewGroup) ResourceUtil.getLayout("hsp_toast_new_more");
        mItemGridView = (GridView) mMainView.findViewWithTag("hsp.more.grid");

        mMoreItems = MORE_ITEMS_KR;

        mItemList = new ArrayList<MoreItemData>();

        // Every item starts with a badge count of zero, so its badge stays hidden until a query or
        // a received message updates it.
        for (int i=0; i<mMoreItems.length; i++) {
            mItemList.add(new MoreItemData(mMoreItems[i], 0));
        }

        // Sets padding for the current orientation once, at build time; later changes come through
        // onRotate calls.
        onRotate(DeviceController.getOrientation());

        setView(mMainView);

        showView();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The notice count is fetched once, at creation. A zero count leaves the badge at its
        // starting zero, and a failure is only logged.
        if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
            // 등록된 쪽지 카운트 요청
            HSPMessage.queryNewNoticeCount(new HSPMessage.HSPQueryNewNoticeCountCB() {
                @Override
                public void onNewNoticeCountReceive(int count, HSPResult result) {
                    if (result.isSuccess()) {
                        if (count > 0) {
                            updateBadgeCount(MORE_NOTIFICATION, count);
                        }
                    } else {
                        Log.e(TAG, "HSPMessage.queryNewMessageCount is failed: " + result);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The message count is fetched again on each resume and replaces whatever count the
        // listener had built up.
        if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
            mMessageManager.loadMessageCount();
        }
    }

    @Override
    protected void onClose() {
        super.onClose();
        // Undoes the registration made in the MessageManager constructor, so the closed view stops
        // receiving messages.
        HSPMessage.removeMessageReceiveListener(mMessageManager);
    }

    @Override
    protected void onRotate(int orientation) {
        super.onRotate(orientation);
        // Padding is given in dp and converted to pixels. Landscape uses wider side padding and a
        // slightly larger top; the bottom is always zero.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mItemGridView.setPadding(BitmapUtil.dipToPx(29.48f),BitmapUtil.dipToPx(18.09f),BitmapUtil.dipToPx(29.48f),0);
        } else {
            mItemGridView.setPadding(BitmapUtil.dipToPx(114.94f),BitmapUtil.dipToPx(22.78f),BitmapUtil.dipToPx(114.94f),0);
        }
    }

    private void showView() {

        // The adapter shares mItemList, so later badge changes need only invalidateViews.
        mItemGridView.setAdapter(new MoreAdapter(mItemList));
        mItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                HSPUiUri uri = null;

                // An entry whose branch is empty leaves uri null and only logs a warning. Settings
                // also passes the localised entry label, under the same key the adapter shows, as
                // the "_title" parameter.
                if (mMoreItems[position].equals(MORE_PROFILE_EDIT)) {
                } else if (mMoreItems[position].equals(MORE_ACCOUNT)) {
                } else if (mMoreItems[position].equals(MORE_SETTING)) {
                    uri = HSPUiFactory.getUiUri("settings");
                    uri.setParameter("_title", ResourceUtil.getString("hsp.toast.new.more.item."+ MORE_SETTING));
                } else if (mMoreItems[position].equals(MORE_SNS)) {
                } else if (mMoreItems[position].equals(MORE_MESSAGE)) {
                } else if (mMoreItems[position].equals(MORE_CUSTOMER)) {
                    uri = HSPUiFactory.getUiUri("supports.cscenter");
                }

                if(uri == null) {
                    Log.w(TAG, "@@@@@> 등록되지 않은 더보기 입니다.!!!");
                } else {
                    HSPUiLauncher.getInstance().launch(uri);
                }
            }
        });

    }

    /**
     * Acts only on the ids "message" and "notification". It sets the badge of the first item with
     * that id and redraws the grid; an id not in the list changes nothing. pos counts the index
     * alongside the for-each loop.
     */
    private void updateBadgeCount(String id, int messageCount) {
        Log.d(TAG, "updateGnbMessageCount(): " + messageCount);
        if (this.mItemList != null) {
            int pos=0;
            for (MoreItemData moreItem : this.mItemList) {
                if ((id.equals(MORE_MESSAGE) || id.equals(MORE_NOTIFICATION)) && moreItem.getId().equals(id)) {
                    this.mItemList.get(pos).setBadgeCount(messageCount);
                    mItemGridView.invalidateViews();
                    break;
                }
                pos++;
            }
        }
    }

    /**
     * Tracks the unread message count. A query sets it to the server value, each received message
     * adds one, and every change is passed to the badge.
     */
    private class MessageManager implements HSPMessage.HSPReceiveMessageListener {

        private int mMessageCount;
        /**
         * Guards the assignment and the badge update in the query callback.
         */
        private final Object lock = new Object[0];

        private MessageManager() {
            mMessageCount = 0;
            // The listener is registered once per MoreView when the field is initialised, and
            // removed when the view closes.
            HSPMessage.addMessageReceiveListener(this);
        }

        private void loadMessageCount() {
            HSPMessage.queryNewMessageCount(new HSPMessage.HSPQueryNewMessageCountCB() {

                @Override
                public void onNewMessageCountReceive(int count, HSPResult result) {
                    if (result.isSuccess()) {
                        synchronized(lock) {
                            mMessageCount = count;
                            updateBadgeCount(MORE_MESSAGE, mMessageCount);
                        }
                    } else {
                        Log.e(TAG, "HSPMessage.queryNewMessageCount is failed: " + result);
                    }

                }

            });
        }

        /**
         * Sets the count back to zero, which hides the message badge.
         */
        private void resetMessageCount() {
            mMessageCount = 0;
            updateBadgeCount(MORE_MESSAGE, mMessageCount);
        }

        @Override
        public void onMessageReceive(HSPMessage message) {
            // Counts up from the last loaded value: a loaded 3 plus two received messages shows 5.
            ++mMessageCount;
            updateBadgeCount(MORE_MESSAGE, mMessageCount);
        }

    }

    /**
     * One grid entry. Its fixed id drives the resource keys and the click dispatch, and its
     * changeable badge count is read by the adapter.
     */
    class MoreItemData {

        private String mId;
        private int mBadgeCount;

        public MoreItemData(String id, int badgeCount) {
            this.mId = id;
            this.mBadgeCount = badgeCount;
        }

        public String getId() {
            return mId;
        }

        public void setBadgeCount(int count) {
            this.mBadgeCount = count;
        }

        public int getBadgeCount() {
            return mBadgeCount;
        }
    };
}
