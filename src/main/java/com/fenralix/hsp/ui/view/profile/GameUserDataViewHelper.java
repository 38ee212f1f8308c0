/*
 * Renders a JSON text of game data into a parent view group as rows of title and value text.
 * showGameUserData parses the text and expects an array of groups, where each group is an array of
 * objects. It hands each group to showGameDataItem, which inflates one row layout for each
 * key/value entry. A group divider layout goes between groups, and a default divider layout goes
 * between objects inside a group.
 */
package com.fenralix.hsp.ui.view.profile;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hangame.hsp.ui.ResourceUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * gameuserdata layout을 세팅하기 위한 Helper Class
 */

final class GameUserDataViewHelper {
	
	
	/** 회원의 모든 게임 데이터를 조회하여 화면에 표시 */
	static void showGameUserData(String gameUserDataJsonString, ViewGroup parentView)
	{
		// Null or empty input adds nothing to parentView.
		if(TextUtils.isEmpty(gameUserDataJsonString)) {
			return;
		}
		
		// Any parse result that is not a JSONArray, including null, fails the instanceof check
		// below and adds nothing.
		Object gameUserDataList = JSONValue.parse(gameUserDataJsonString);
		
		// gameUserDataList_ JSON String꺼내서 표시. 예기치 못한 형태는 무시
		boolean isFirstList = true;
		if (gameUserDataList instanceof JSONArray)
		{
			for( Object item: (JSONArray)gameUserDataList) {
				// The flag puts dividers only between groups: three groups give two group lines
				// and none before the first.
				if(isFirstList) {
					isFirstList = false;
				} else {
					ImageView groupLine = (ImageView) ResourceUtil.getLayout("hsp_toast_new_common_line_group");
					parentView.addView(groupLine);
				}
				
				if(item instanceof JSONArray) {
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> itemList = (JSONArray)item;
					// Each array element is treated as a list of maps; its objects become rows
					// below the preceding divider.
					showGameDataItem(itemList, parentView);	
				} else if (item instanceof JSONObject) {
					// fallback
					showGameDataItem((List)gameUserDataList, parentView);
					// If an element is an object rather than an array, the whole outer array is
					// rendered as one list of maps and the method stops, so no later element is
					// processed.
					return;
				}
			}
		}
	}
	
	/** gameUserDataItem 하나를 표시 */
    @SuppressWarnings("unchecked")
	private static void showGameDataItem(List<Map<String,Object>> gameDataList, ViewGroup parentView)
	{
		boolean isFirstMap = true;
		for(Map<String,Object> gameDataItem:gameDataList) {
			if(isFirstMap) {
				isFirstMap = false;
			} else {
				ImageView line = (ImageView) ResourceUtil.getLayout("hsp_toast_new_common_line_default");
				parentView.addView(line);
			}	
			
			// Each entry becomes its own row, and row order follows the map's iteration order.
			for(Map.Entry<String, Object> entry: gameDataItem.entrySet()) {
				View gameDataListItem = ResourceUtil.getLayout("hsp_toast_new_profile_gameuserdata");
				
				TextView titleView = (TextView) gameDataListItem.findViewWithTag("hsp.profile.gameuserdata.item.title");
				titleView.setText(entry.getKey());
				
				TextView dataView = (TextView) gameDataListItem.findViewWithTag("hsp.profile.gameuserdata.item.data");
				// A number or boolean value is shown as its JSON text.
				dataView.setText(Objects.toString(entry.getValue(), null));
				
				parentView.addView(gameDataListItem);
			}
		}
	}
}
