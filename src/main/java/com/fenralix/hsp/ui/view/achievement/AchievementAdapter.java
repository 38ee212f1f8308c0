/*
 * Binds a list of achievements to rows that show a rounded icon, a title, a detail line and a
 * score. Each icon is fetched asynchronously and kept in a per-adapter cache keyed by row
 * position. The owning view sets the scroll flag. While it is set, getView skips both the cache
 * and any downloads. Once scrolling stops, the owner calls notifyDataSetChanged so the visible
 * rows are rebound and their icons fetched. clearCache empties the cache when the screen closes.
 */
package com.fenralix.hsp.ui.view.achievement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hangame.hsp.HSPAchievement;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.BitmapUtil;
import com.fenralix.hsp.ui.util.PhotoCacheData;

import java.util.List;

public class AchievementAdapter extends ArrayAdapter<HSPAchievement> {
	private List<HSPAchievement> mAchievementList = null;
	/**
	 * Cache of rounded icon drawables keyed by row position as a string, so the icon for position
	 * 3 is stored under "3".
	 */
	private PhotoCacheData mIconCacheData;
	/**
	 * True while the list is being dragged or flung; it is set from the owning view's scroll
	 * listener.
	 */
	private boolean mIsScroll = false;
	
	// ViewHolder
	private class AchievementHolder {
		ImageView icon;
		TextView title;
		TextView subtitle;
		TextView score;
	}
	
	public AchievementAdapter(Context context, int textViewResourceId, List<HSPAchievement> objects) {
		super(context, textViewResourceId, objects);
		mAchievementList = objects;
		mIconCacheData = new PhotoCacheData();
	}
	
	public void clearCache() {
		if (mIconCacheData != null) {
			mIconCacheData.clearCache();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AchievementHolder holder = null;
		
		// A new row is inflated only when no recycled view is offered. The holder stored as the
		// row's tag spares the four tag lookups when the view is reused.
		if (convertView == null) {
			convertView = ResourceUtil.getLayout("hsp_toast_new_achievement_list_record");
			holder = new AchievementHolder();
			
			holder.icon = (ImageView)convertView.findViewWithTag("hsp.achievement.achievement.gameicon.imageview");
			holder.title = (TextView)convertView.findViewWithTag("hsp.achievement.achievement.gametitle.textview");
			holder.subtitle = (TextView)convertView.findViewWithTag("hsp.achievement.achievement.gamedetail.textview");
			holder.score = (TextView)convertView.findViewWithTag("hsp.achievement.achievement.score.textview");
			
			convertView.setTag(holder);
		} else {
			holder = (AchievementHolder)convertView.getTag();
		}
		
		final HSPAchievement achievement = mAchievementList.get(position);
		// Clears any icon left over from the row this view last showed, so a recycled row does not
		// briefly display another achievement's icon.
		holder.icon.setImageDrawable(null);
		
		if (achievement != null) {
			final String hashImageKey = String.valueOf(position);
			final AchievementHolder finalHolder = holder;
			// Tagging the icon with the key lets a late download callback detect that the row has
			// since been recycled for another position.
			holder.icon.setTag(hashImageKey);
			
			if (!mIsScroll) {
				Drawable drawableImage = mIconCacheData.getImageFromCache(hashImageKey);
				
				if (drawableImage == null) {
					if (achievement.isAchieved()) {
						achievement.downloadAchievedIcon(new HSPAchievement.HSPDownloadAchievedIconCB() {
							@Override
							public void onIconDownload(Bitmap icon, HSPResult result) {
								if (result.isSuccess()) {
									// Drops the result if the view now belongs to a different
									// position. For example, a download for key "2" that arrives
									// after the view was reused for row 9 is neither shown nor
									// cached.
									if (hashImageKey.equals(finalHolder.icon.getTag())) {
										Drawable drawableImage = BitmapUtil.getRoundPicture(icon);
										finalHolder.icon.setImageDrawable(drawableImage);
										mIconCacheData.addImageToCache(hashImageKey, drawableImage);
									}
								}
							}
						});
					} else {
						// Unachieved entries fetch their own icon variant, and the callback works
						// the same way as in the achieved branch.
						achievement.downloadUnachievedIcon(new HSPAchievement.HSPDownloadUnachievedIconCB() {
							@Override
							public void onIconDownload(Bitmap icon, HSPResult result) {
								if (result.isSuccess()) {
									if (hashImageKey.equals(finalHolder.icon.getTag())) {
										Drawable drawableImage = BitmapUtil.getRoundPicture(icon);
										finalHolder.icon.setImageDrawable(drawableImage);
										mIconCacheData.addImageToCache(hashImageKey, drawableImage);
									}
								}
							}
						});
					}
				} else {
					finalHolder.icon.setImageDrawable(drawableImage);
				}
				
			}
			
			holder.title.setText(achievement.getTitle());
			holder.subtitle.setText(achievement.getDetail());
			
			// The score and the localized suffix are joined with no space, so a score of 50 gives
			// "50" followed directly by the suffix.
			String gameScore = achievement.getScore() + ResourceUtil.getString("hsp.toast.new.achievement.achievement.score");
			holder.score.setText(gameScore);
		}
		
		return convertView;
	}

	public void setIsScroll(boolean isScroll) {
		mIsScroll = isScroll;
	}

	public boolean isScroll() {
		return mIsScroll;
	}
}
