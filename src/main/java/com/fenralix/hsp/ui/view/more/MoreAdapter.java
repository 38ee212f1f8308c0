/*
 * Binds a list of extra-menu items to grid cells. Each cell gets an icon and a label, both looked
 * up in resources by adding a prefix to the item id, and a count badge. The list is held by
 * reference, so badge counts its owner changes show up the next time the grid redraws its cells.
 */
package com.fenralix.hsp.ui.view.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.Log;

import java.util.List;

public class MoreAdapter extends BaseAdapter {

    private static final String TAG ="MoreAdapter";

    /**
     * Shared with the owner, not copied; grid position i shows element i of this list.
     */
    private List<MoreView.MoreItemData> mItemList;

    /**
     * Resource keys are the prefix plus the item id: id "setting" gives string key
     * "hsp.toast.new.more.item.setting" and drawable "hsp_toast_more_icon_setting".
     */
    private final String MORE_STRING_PREFIX = "hsp.toast.new.more.item.";
    private final String MORE_ICON_PREFIX = "hsp_toast_more_icon_";

    public MoreAdapter(List<MoreView.MoreItemData> itemList) {
        this.mItemList = itemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View gridView = null;

        // A new cell is inflated only when the grid offers no recycled one. A recycled cell keeps
        // its old icon, text and badge, so every field below is set again on each call.
        if (convertView == null) {
            gridView = ResourceUtil.getLayout("hsp_toast_new_more_item");
        } else {
            gridView = convertView;
        }

        MoreView.MoreItemData item = mItemList.get(position);

        if (item != null) {

            //set item image;
            String itemImage = MORE_ICON_PREFIX + item.getId();
            ImageView itemIv = (ImageView) gridView.findViewWithTag("hsp.more.item.icon");
            itemIv.setBackgroundDrawable(ResourceUtil.getDrawable(itemImage));
            Log.v(TAG,"more Icon :: " + itemImage);
            //set item text;
            String itemName = MORE_STRING_PREFIX + item.getId();
            TextView itemTv = (TextView) gridView.findViewWithTag("hsp.toast.more.item.text");
            itemName = ResourceUtil.getString(itemName);
            itemTv.setText(itemName);
            Log.v(TAG,"more String :: " + itemName);
            //set item badge;

            TextView messageBadgeTextView = (TextView)gridView.findViewWithTag("hsp.gnb.toast.more.badge.text");
            int message_count = item.getBadgeCount();
            // Badge text is capped at two digits: 7 shows "7" and 150 shows "99+". Both branches
            // set visibility because a recycled cell may still show another item's badge.
            if(message_count > 0) {
                String messageCount = null;
                if (message_count > 0) {
                    if(message_count >= 100) messageCount = "99+"; 
                    else messageCount = Integer.toString(message_count);
                    messageBadgeTextView.setVisibility(View.VISIBLE);
                    messageBadgeTextView.setText(""+messageCount);
                }
            } else {
                messageBadgeTextView.setVisibility(View.GONE);
            }
        }

        return gridView;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id.
        return position;
    }

}
