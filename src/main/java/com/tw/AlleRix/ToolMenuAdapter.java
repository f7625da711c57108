/*
 * Renders each ToolMenuItem from tool_menu_item as an icon with its title below. The text size and
 * bottom margin depend on WindowStyle, Language.LanguageIndex and title length. Items whose Visibe
 * is false are collapsed to zero width. The list is the one ToolMenu edits, so visibility changes
 * there show on the next refresh.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class ToolMenuAdapter extends BaseAdapter{
	private Context mcontext;
	private List<ToolMenuItem> items;
	
	 public ToolMenuAdapter(Context context,List<ToolMenuItem> list)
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
		if(convertView == null)
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.tool_menu_item, null);
		
		
		final ImageView mIcon  =( ImageView) convertView.findViewById(R.id.imageView1);
		final TextView mTitle  =( TextView) convertView.findViewById(R.id.textView1);
		RelativeLayout itemLayout = (RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
		// A new listener is set on every getView, replacing the one on a recycled view. Press
		// shows mask over the icon background and release shows mask0. Returning true consumes the
		// touch.
		mIcon.setOnTouchListener(new View.OnTouchListener() { 
			 public boolean onTouch(View v, MotionEvent event) {
			 int action = event.getAction();
			 final ImageView mIcon1  =( ImageView) v;
			 switch (action) {
				case MotionEvent.ACTION_DOWN:
					mIcon1.setImageResource(R.drawable.mask);
					
					break;
				case MotionEvent.ACTION_UP:
					mIcon1.setImageResource(R.drawable.mask0);
					break;
			       }
			 
			return true;
			}});
		
		mIcon.setBackgroundResource(items.get(position).ImgRes);
		AlleRixActivity activity = (AlleRixActivity)mcontext;
		// Style 1 with LanguageIndex 3 or more uses size 6 for titles of 6+ chars, otherwise 10.
		// Lower indexes use size 7 for 8+ chars, otherwise 10. Other styles change size only when
		// LanguageIndex is 3 or more (9 or 14). All values are times Window_Salce. For example, in
		// style 1 with index 0, "Settings" (8 chars) gets size 7 and bottom margin 1.
		if(activity.WindowStyle == 1)
		{
			if(Language.LanguageIndex>=3)
			{
				if(items.get(position).Title.length()>=6)
				{
					mTitle.setTextSize(6*activity.Window_Salce);
				    RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)mTitle.getLayoutParams();
				    lp.bottomMargin=(int)(1*activity.Window_Salce);
				}
				else
				{
					mTitle.setTextSize(10*activity.Window_Salce);
					RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)mTitle.getLayoutParams();
					lp.bottomMargin=(int)(-2*activity.Window_Salce);
				}
			}
			else
				if(items.get(position).Title.length()>=8)
				{
					mTitle.setTextSize(7*activity.Window_Salce);
				    RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)mTitle.getLayoutParams();
				    lp.bottomMargin=(int)(1*activity.Window_Salce);
				}
				else
				{
					mTitle.setTextSize(10*activity.Window_Salce);
					RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)mTitle.getLayoutParams();
					lp.bottomMargin=(int)(-2*activity.Window_Salce);
				}
		}
		else
		{
			if(Language.LanguageIndex>=3)
			{
				if(items.get(position).Title.length()>=6)
				{
					mTitle.setTextSize(9*activity.Window_Salce);
					RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)mTitle.getLayoutParams();
					lp.bottomMargin=(int)(1*activity.Window_Salce);
				}
				else
				{
					mTitle.setTextSize(14*activity.Window_Salce);
					RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)mTitle.getLayoutParams();
					lp.bottomMargin=(int)(-2*activity.Window_Salce);
				
				}
			}
		}
		
		mTitle.setText(items.get(position).Title);
		// Hidden items get width 0 so they take no space. Visible items are 68 times Window_Salce
		// wide, so 1.0 gives 68.
		if(!items.get(position).Visibe)
		{
			itemLayout.setVisibility(View.INVISIBLE);
			itemLayout.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		else
		{
			itemLayout.setVisibility(View.VISIBLE);
			itemLayout.setLayoutParams(new LinearLayout.LayoutParams((int)(68*activity.Window_Salce),ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return convertView;
	}
}
