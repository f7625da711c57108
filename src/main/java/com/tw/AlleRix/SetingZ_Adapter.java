/*
 * Fills each row of a list from a SetingZ_LIST_Item: the SSID text, a lock icon unless SECURITY is
 * "NONE", and one of seven signal icons picked by SIGANL bands. Rows are inflated from ap_serch,
 * and recycled rows are reused. Position 0 is collapsed to zero height and made invisible, so the
 * first entry in the list is never shown.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter for access-point rows; the context passed in must be a AlleRixActivity, since
 * getView casts it to read the scale factor.
 */
public class SetingZ_Adapter extends BaseAdapter{
	private Context mcontext;
	/**
	 * Holds the caller's list by reference, so getCount and getView see any later change to it
	 * once the list view refreshes.
	 */
	private List<SetingZ_LIST_Item> items = null;
	
	 public SetingZ_Adapter(Context context,List<SetingZ_LIST_Item> list)
	 {
		 mcontext = context;
		 this.items = list;
		}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlleRixActivity activity = (AlleRixActivity) mcontext;
		SetingZ_LIST_Item tmp = items.get(position);
		// A recycled view may come from the hidden position 0. Both branches below reset its
		// height and visibility, so the reused view is restored either way.
		if(convertView == null)
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.ap_serch, null);
		RelativeLayout itemLayout=(RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
		// The first entry gets zero height and is made INVISIBLE, so it takes up no space in the
		// list.
		if(position == 0)
		{
		itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,0));
		convertView.setVisibility(View.INVISIBLE);
    	}
		else
		{
			// The row height is 72 times Window_Salce, cut to an int. For example, 1.5 gives 108.
			itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(72*activity.Window_Salce)));
			convertView.setVisibility(View.VISIBLE);
			TextView label =( TextView) convertView.findViewById(R.id.TitleViewText);
			label.setText(tmp.SSID);
			ImageView mimg = (ImageView)convertView.findViewById(R.id.FileIcon);
			// SECURITY must not be null, or equals is never reached. The default constructor sets
			// it to "".
			if(tmp.SECURITY.equals("NONE"))
				mimg.setVisibility(View.INVISIBLE);
			else
			{
				mimg.setBackgroundResource(R.drawable.lock);
				mimg.setVisibility(View.VISIBLE);
			}
			mimg = (ImageView)convertView.findViewById(R.id.ImageView01);
			
			// Bands: 0 gives wf0, 1–19 gives wf15, 20–39 gives wf20, up to 80–99 gives wf80.
			// Anything else, including 100 and above or a negative value, falls through to wf100.
			if(tmp.SIGANL == 0)		mimg.setBackgroundResource(R.drawable.wf0);
			else
			if(tmp.SIGANL > 0 && tmp.SIGANL <20)	mimg.setBackgroundResource(R.drawable.wf15);
			else
			if(tmp.SIGANL >= 20 && tmp.SIGANL <40)	mimg.setBackgroundResource(R.drawable.wf20);
			else
			if(tmp.SIGANL >= 40 && tmp.SIGANL <60)	mimg.setBackgroundResource(R.drawable.wf40);
			else
			if(tmp.SIGANL >= 60 && tmp.SIGANL <80)	mimg.setBackgroundResource(R.drawable.wf60);	
			else
			if(tmp.SIGANL >= 80 && tmp.SIGANL <100)	mimg.setBackgroundResource(R.drawable.wf80);	
			else									mimg.setBackgroundResource(R.drawable.wf100);
			
    	}
		return convertView;
	}
}
