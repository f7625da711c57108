/*
 * Builds a horizontal toolbar of ToolMenuItem buttons inside its own AbsoluteLayout. Boolean
 * tables indexed by button position decide which buttons are shown. The activity's WindowStyle
 * picks between two layouts. Style 0 adds a search icon and text box right of the list and uses
 * two-row tables; other styles use three-row tables and only the list. SetRect must run first,
 * because it creates the container, icon and text box that ReSize and setToolMode use. setToolMode
 * copies rows from a source table into the working table, then SetEditMode writes one row into
 * every item's Visibe flag and refreshes the adapter.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ToolMenu {
	private Context mcontext;
	private HorizontalListView mListView;
	public  List<ToolMenuItem> mToolItems;
	public  ToolMenuAdapter mToolMenuAdapter;
	public  EditText mtb;
	ImageView imgb;
	private AbsoluteLayout.LayoutParams mrect;
	/**
	 * Working table for style 0, indexed by the edit-mode flag (row 0 off, row 1 on). Each row has
	 * 17 entries, one per toolbar position, so no more than 17 items may be added.
	 */
	private boolean[][] edmode = {	{true, true, true,false,false,false,false,false,false,false,false,true,false,false,false,false,false},
						{true, true, true,true, true, true,false,true, true,false,false,false,true, true,false,false,false}  };
	/**
	 * Source rows for style 0, in pairs. setToolMode(mode) copies rows mode*2 and mode*2+1, so
	 * mode 2 copies rows 4 and 5. Only modes 0 to 2 exist.
	 */
	private boolean[][] edmodes = {	{true, true, true ,false,false,false,false,false,false,false,false,true,false,false,false,false,false},
									{true, true, true ,true, true, true ,false,true, true ,false,false,false,true ,true ,false,false,false},
									{false,false,false,false,false,false,false,false,false,false,false,true,false,false,false,false,false},
									{false,false,false,true, false,false,false,false,true ,false,false,false,true ,true ,false,false,false},
									{true, true, false,false,false,false,false,false,false,false,false,true,false,false,false,false,false},
									{true, true, false,true ,false,false,false,false,true ,false,false,false,true ,true ,false,false,false},  };
	/**
	 * Working table for other styles. SetEditMode reads row 0 or 1, and SetViewMode reads row 0 or
	 * 2.
	 */
	private boolean[][] edmodep = {	{true, true, true, true, true, false,false,false,false,false,false,false,false,true, false, true, false},
									{false,false,false,false,false,true, true, true, true, false,true , false,false,false,false, false,true},
									{true, true, true, true, true, false,false,false,false,false,false,false,false,false,true, true, false}};
	/**
	 * Source rows for other styles, in groups of three. Mode 1 copies rows 3 to 5 into edmodep.
	 */
	private boolean[][] edmodeps = {{true, true, true ,true ,true ,false,false,false,false,false,false,false,false,true ,false,true ,false},
			{false,false,false,false,false,true ,true ,true ,true ,false,true ,false,false,false,false,false,true},
			{true ,true ,true ,true ,true ,false,false,false,false,false,false,false,false,false,true ,true ,false},
			{true ,false,false,false,true ,false,false,false,false,false,false,false,false,true ,false,false,false},
			{false,false,false,false,false,true ,true ,false,false,false,false,false,false,false,false,false,true},
			{true ,false,false,false,true ,false,false,false,false,false,false,false,false,false,true ,false,false},
			{true ,true ,true ,false,true ,false,false,false,false,false,false,false,false,true ,false,false,false},
			{false,false,false,false,false,true ,true ,false,false,false,false,false,false,false,false,false,true},
			{true ,true ,true ,false,true ,false,false,false,false,false,false,false,false,false,true ,false,false}};
	/**
	 * Container created by SetRect. It is null until then, so ReSize must not run before SetRect.
	 */
	private AbsoluteLayout mtmpayout;
	/**
	 * The adapter and ToolMenu share the same mToolItems list, so items added through AddFileItem
	 * appear after notifyDataSetChanged.
	 */
	public ToolMenu(Context mcon){ 
		mcontext = mcon ;
		mListView = new HorizontalListView(mcontext);
		mToolItems    = new ArrayList<ToolMenuItem>();
		mToolItems.clear();
    	mToolMenuAdapter  = new ToolMenuAdapter(mcontext,mToolItems);	
    	mListView.setAdapter(mToolMenuAdapter);
    	
	}
	public void setToolMode(int mode)
	{
		if(((AlleRixActivity) mcontext).WindowStyle == 0)
		{
			// Copies the values element by element, so the source table keeps its rows for later
			// mode switches.
			for(int ii=0;ii<2;ii++)
				for(int ji=0;ji<17;ji++)
					edmode[ii][ji] = edmodes[mode*2+ii][ji];
			// Modes 0 and 2 show the search icon and box, and mode 1 hides them. Both exist only
			// in style 0, where SetRect created them.
			if(mode == 0 || mode ==2)
			{
				imgb.setVisibility(View.VISIBLE);
				mtb.setVisibility(View.VISIBLE);
			}
			else
			{
				 imgb.setVisibility(View.INVISIBLE);
				 mtb.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			for(int ii=0;ii<3;ii++)
				for(int ji=0;ji<17;ji++)
					edmodep[ii][ji] = edmodeps[mode*3+ii][ji];
		}
		// Applies the new table at once. Passing false hides item 6 in style 0 or item 9 in other
		// styles.
		if(((AlleRixActivity) mcontext).mFileListView.GetEditMode())
			SetEditMode(1,false );
		else
			SetEditMode(0,false );
	}
	/**
	 * Moves the container and lays out its children with the same geometry as SetRect. For
	 * example, w=800 gives a 590-wide list at x 10, the icon at 600 and a 160-wide box at 632.
	 */
	public void ReSize(AbsoluteLayout mlay,int w,int h,int x,int y)
	{
		LayoutParams mtl = new LayoutParams(w,h,x,y);
		mlay.removeView(mtmpayout);
		mlay.addView(mtmpayout,mtl);
		
		if(((AlleRixActivity) mcontext).WindowStyle == 0)
		{
			mrect = new AbsoluteLayout.LayoutParams(w-210,h,10,2);
			mtmpayout.removeView(mListView);
			mtmpayout.addView(mListView,mrect);
			LayoutParams mtl1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,w-200,10);
			mtmpayout.removeView(imgb);
			mtmpayout.addView(imgb, mtl1);
			
			LayoutParams mtl2 = new LayoutParams(160,LayoutParams.WRAP_CONTENT,w-200+32,5);
			mtmpayout.removeView(mtb);
			mtmpayout.addView(mtb, mtl2);
			
			mToolMenuAdapter.notifyDataSetChanged();
		}
		else
		{
			mrect = new AbsoluteLayout.LayoutParams(w-20,h,10,2);
			mtmpayout.removeView(mListView);
			mtmpayout.addView(mListView,mrect);
			mToolMenuAdapter.notifyDataSetChanged();
		}
	}
	public void SetRect(AbsoluteLayout mlay,int w,int h,int x,int y)
	{
		mtmpayout = new AbsoluteLayout(mcontext);
		LayoutParams mtl = new LayoutParams(w,h,x,y);
		mtmpayout.setBackgroundResource(R.drawable.maintop);
		mlay.addView(mtmpayout,mtl);
		
		if(((AlleRixActivity) mcontext).WindowStyle == 0)
		{
			mrect = new AbsoluteLayout.LayoutParams(w-210,h,10,2);
			mtmpayout.addView(mListView,mrect);
			imgb = new ImageView(mcontext);
			imgb.setBackgroundResource(R.drawable.searchbuttom);
			LayoutParams mtl1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,w-200,10);
			mtmpayout.addView(imgb, mtl1);
			mtb = new EditText(mcontext); 
			// Tapping turns focusability back on after the Enter handler cleared it. Returning
			// false lets the EditText still handle the tap.
			mtb.setOnTouchListener
			(
				new OnTouchListener() { 
					public boolean onTouch(View view, MotionEvent event) { 
					mtb.setFocusable(true); 
					mtb.setFocusableInTouchMode(true);
					return false; 
					}
				}
		    );
			mtb.setOnKeyListener(new OnKeyListener() { // 設立Enter Key 監聽 
				    @Override 
					public boolean onKey(View v, int keyCode, KeyEvent event) { 
				    	// Only the key-down of Enter starts a search, so a single press is not
				    	// handled twice.
				    	if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {  
				    		// Switches to tool mode 2 before searching, which keeps the search box
				    		// visible.
				    		setToolMode(2);
				    		AlleRixActivity activity = (AlleRixActivity)mcontext;
				    		activity.mFileListView.SearchText = mtb.getText().toString();
				    		activity.mFileListView.SearchFile();
				    		// Clears the box, hides the soft keyboard and drops focusability, so
				    		// the keyboard stays closed until the next tap.
				    		mtb.setText("");
							InputMethodManager imm = (InputMethodManager)(mcontext.getSystemService(Context.INPUT_METHOD_SERVICE)); 
							imm.hideSoftInputFromWindow(mtb.getWindowToken(), 0);
				    		mtb.setFocusable(false); 
				    		mtb.setFocusableInTouchMode(false);
				    		return true; 
				    	}
				    	return false; 
				    }});
			LayoutParams mtl2 = new LayoutParams(160,LayoutParams.WRAP_CONTENT,w-200+32,5);
			mtmpayout.addView(mtb, mtl2);
		}
		else
		{
			mrect = new AbsoluteLayout.LayoutParams(w-20,h,10,2);
			mtmpayout.addView(mListView,mrect);
		}
	}
	public ToolMenuItem GetItem(int index)
	{
		return mToolItems.get(index);
	}
	/**
	 * Mode 1 reads edmodep row 2, and any other mode reads row 0. Item 9 is then forced by tmpcc,
	 * so at least 10 items must exist.
	 */
	public void SetViewMode(int mode,boolean tmpcc)
	{
		int kmode = 0;
		if(mode == 1)
			kmode = 2;
		
		for(int ii = 0;ii<mToolItems.size();ii++)
		  mToolItems.get(ii).Visibe = edmodep[kmode][ii];
		if(tmpcc)
			mToolItems.get(9).Visibe = true;
		else
			mToolItems.get(9).Visibe = false;
		mToolMenuAdapter.notifyDataSetChanged();
	}
	/**
	 * Takes row "mode" from the table that matches WindowStyle. It then forces item 6 (style 0) or
	 * item 9 from tmpcc, so at least 7 or 10 items must exist.
	 */
	public void SetEditMode(int mode,boolean tmpcc)
	{
		for(int ii = 0;ii<mToolItems.size();ii++)
		{
			if(((AlleRixActivity) mcontext).WindowStyle == 0)
				mToolItems.get(ii).Visibe = edmode[mode][ii];
			else
				mToolItems.get(ii).Visibe = edmodep[mode][ii];
		}
		if(((AlleRixActivity) mcontext).WindowStyle == 0)
		{
			if(tmpcc)
				mToolItems.get(6).Visibe = true;
			else
				mToolItems.get(6).Visibe = false;
		}
		else
		{
			if(tmpcc)
				mToolItems.get(9).Visibe = true;
			else
				mToolItems.get(9).Visibe = false;
		}
		mToolMenuAdapter.notifyDataSetChanged();
	}
	public void AddFileItem(ToolMenuItem item)
	{
		mToolItems.add(item);
	}
	public void SetOnItemClickListener(AdapterView.OnItemClickListener listen)
	{
		mListView.setOnItemClickListener(listen);
	}
}
