/*
 * Fills ranking-list rows from parallel ranking and score lists, showing each ranking's name and
 * the member's grade in it. When RankingUtil reports the grade out of range, a no-ranking text is
 * shown instead. The row's tag holds the ranking factor. A tap reads the factor back and launches
 * the ranking.detail screen with the game number, factor, unit and name as parameters.
 */
package com.fenralix.hsp.ui.view.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPRanking;
import com.hangame.hsp.HSPScore;
import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.Log;
import com.fenralix.hsp.ui.util.RankingUtil;

import java.util.List;

public class RankingListAdapter extends ArrayAdapter<HSPRanking> {

	
	private static final String TAG = "HSP RankingListAdapter";
	
    private LayoutInflater mInflater;
    private List<HSPRanking> mRankingList = null;
    /**
     * Read at the same positions as mRankingList, which sets the row count, so it must be at least
     * as long or getView throws.
     */
    private List<HSPScore> mScoreList = null;
    private int mLayout = 0;

    public RankingListAdapter(Context context, int layout, List<HSPRanking> rankingList, List<HSPScore> scoreList) {
    	super(context, layout, rankingList);
    	mLayout = layout;
    	mRankingList = rankingList;
        mScoreList = scoreList;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Child views found once by tag when a row is inflated, then reused through the row's tag.
     */
    private class RankingListViewHolder {
    	RelativeLayout rowLayout;
    	TextView rankingName;
    	TextView ranking;
    }
    
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

    	final RankingListViewHolder holder;
    	if (convertView == null) {
            convertView = mInflater.inflate(mLayout, parent, false);
    		holder = new RankingListViewHolder();
    		holder.rowLayout = (RelativeLayout)convertView.findViewWithTag("hsp.ranking.list.row");
    		holder.rankingName = (TextView)convertView.findViewWithTag("hsp.ranking.list.row.text.title");
    		holder.ranking = (TextView)convertView.findViewWithTag("hsp.ranking.list.row.text.score");
    		
    		convertView.setTag(holder);
    	} else {
    		holder = (RankingListViewHolder)convertView.getTag();
    	}

        final HSPRanking ranking = mRankingList.get(position);
        final HSPScore score = mScoreList.get(position);

		if(ranking != null && score != null){
			Log.d(TAG, ">>>> position : " + position + "::" + ranking.getName() + "::" + ranking.getUnit() + "::" + score.getGrade());
			
			// The factor is stored on the row so the click listener can read it back from the
			// clicked view.
			holder.rowLayout.setTag(ranking.getFactor()); 
			holder.rankingName.setText(ranking.getName());
			
			//랭킹 범위 밖의 랭킹 등급 처리!!!
			if(RankingUtil.IsOutOfRangeRankingGrade(score.getGrade())){
	        	holder.ranking.setText(ResourceUtil.getString("hsp.toast.new.ranking.noranking"));
			}else{
	        	holder.ranking.setText(score.getGrade() + ResourceUtil.getString("hsp.toast.new.ranking.grade"));
			}
			
			// The listener is replaced on every bind, so a recycled row launches the ranking it
			// now shows.
			holder.rowLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Log.d(TAG, "Select ranking Factor >>>>>>>>>>>>>>>>>>>>>>>> " + v.getTag().toString());
					
					HSPUiUri uri = HSPUiFactory.getUiUri("ranking.detail");
					
					uri.setParameter("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
					uri.setParameter("rankingFactor", v.getTag().toString());
					// Besides the factor read from the tag, the unit and title come from the
					// ranking captured at bind time.
					uri.setParameter("rankingUnit", ranking.getUnit());
					uri.setParameter("_title", ranking.getName());
					
					HSPUiLauncher.getInstance().launch(uri);
					
				}
			});
        }else{
        	// A null item leaves the row unbound, keeping a recycled row's previous text and click
        	// listener.
        	Log.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>> NULL !!" + position + "::" + ranking + "::" + score);
        }
        
        return convertView;
	}
}
