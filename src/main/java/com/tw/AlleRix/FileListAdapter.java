/*
 * Adapts a shared list of FileListItem entries to rows of an Android list or grid view. The list
 * is kept by reference, so entries the caller adds or changes appear on the next redraw. ViewMode
 * picks the row layout, and EditMode decides whether each row shows a checkbox. getView binds each
 * checkbox to its item, so ticking a box sets the item's incheck flag. SetItemCheck toggles an
 * item through the checkbox getView last stored on it. In grid mode, photos and mp4/3gp videos get
 * thumbnails from an ImageLoadTask instead of a type icon.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * FileList轉接器
 *
 *
 */
public class FileListAdapter extends BaseAdapter {
	/**
	 * 所在的Context
	 */
	private Context mcontext;
	/**
	 * FileList item to List
	 */
	private List<FileListItem> items;
	//0:List Mode  1:Grid Mode
	public int ViewMode = 0;
	/**
	 * 0 hides row checkboxes; any other value shows them and binds them to items.
	 */
	public int EditMode = 0;
	
	/**
	 * Passed to ImageLoadTask as 0 when this is 0, and as 1 otherwise.
	 */
	public int FileSystemType = 0;
	
	/**
	 * 建構子
	 */
	public FileListAdapter(Context context,List<FileListItem> it)
	{
		mcontext = context;
		items = it;
	}
	
	public int GetSystemType(){
		return FileSystemType;
	}
	
	public void SetSystemType(int type){
		FileSystemType = type;
	}
	
	public int GetViewMode(){
		return ViewMode;
	}
    
	public void SetViewMode(int mode){
		ViewMode = mode;
	}
	
	public void SetEditMode(int mode){
		EditMode = mode;
	}
	
	/**
	 * Flips incheck between 0 and 1 and sets the checkbox to match. CheckBoxPoint is set only by
	 * getView while EditMode is nonzero, so the row must have been drawn in edit mode first.
	 */
	public void SetItemCheck(int index){
		FileListItem tmp = items.get(index);
		if (tmp.incheck == 0)
		{
			tmp.incheck = 1;
			tmp.CheckBoxPoint.setChecked(true);
		}
		else
		{
			tmp.incheck = 0;
			tmp.CheckBoxPoint.setChecked(false);
		}
	}
	
    public int GetEditMode(){
    	return EditMode;
    }
	/**
	 * 取得list的清單數目
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position is the id, so ids follow list order and change when items move.
		return arg0;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	
	/**
	 * 判斷是否為可產生縮圖的影片
	 * @param fname 檔名
	 * @return 1 mp4/3gp 影片, 其他 0
	 */
	public int GetFileVideoType(String fname)
	{
		// lastIndexOf gives -1 when there is no dot, so extPoint is 0 and the name counts as no
		// video. For "clip.MP4", extPoint is 5, the suffix lowers to "mp4", and the result is 1.
		int extPoint = fname.lastIndexOf('.')+1;
		if (extPoint == 0)
			return 0;
		
		//找副檔名
		String comp = fname.substring(extPoint).toLowerCase();
		//影片
		if (comp.equals("mp4")||comp.equals("3gp"))
		{
			return 1;
		}
		return 0;
	}
	
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		//0:List Mode  1:Grid Mode
		if (ViewMode == 0)
		{
	        //Photo,Music,Videos,Doc,File
	        //0 folder icon
	        //1 music icon
	        //2 video icon
	        //3 photo icon
	        //4 doc icon
	        //5 file icon
			
			final String[] FileTy = new String[] { "Folder","Music","Videos", "Photos","Doc", "File" };
			// A recycled row view is reused as is; only a null view is inflated.
			if(arg1==null)
			{
				LayoutInflater mInflater = LayoutInflater.from(mcontext);
				//取得listView容器的item布局對象
				arg1 = mInflater.inflate(R.layout.file_list_item, null);
			}
			
			TextView label = (TextView)arg1.findViewById(R.id.TitleViewText);
			TextView fsize = (TextView)arg1.findViewById(R.id.SizeText);
			TextView fdate = (TextView)arg1.findViewById(R.id.DateText);
			TextView ftype = (TextView)arg1.findViewById(R.id.TypeText);
			ImageView icon = (ImageView)arg1.findViewById(R.id.FileIcon);
			CheckBox mcheck = (CheckBox)arg1.findViewById(R.id.checkBox1);
			
			final FileListItem tmp = items.get(arg0);
			
			label.setText(tmp.Title);
			// FileType indexes FileTy directly, so it must be 0 to 5.
			ftype.setText(FileTy[tmp.FileType]);
			// Folders (type 0) show no size; other types prefer the preformatted FileSizeStr over
			// formatting FileSize.
			if (tmp.FileType != 0)
			{
				if (tmp.FileSizeStr != null)
				{
					fsize.setText(tmp.FileSizeStr);
				}
				else
				{
					fsize.setText(MessageBox.readableFileSize(tmp.FileSize));
				}
				
			}
			else
			{
				fsize.setText("");
			}
			
			fdate.setText(tmp.FileDate);
			// The icon resource id is filelist0's id plus FileType: aapt numbers drawables by name,
			// so filelist0 to filelist5 hold consecutive ids in the same order as FileTy.
			icon.setImageResource(R.drawable.filelist0+tmp.FileType); 
			
			    if (EditMode == 0)
				{

			    	mcheck.setVisibility(LinearLayout.INVISIBLE);
			    	// A width of 0 makes the hidden checkbox take no space in the row.
			    	mcheck.setLayoutParams(new RelativeLayout.LayoutParams(0,RelativeLayout.LayoutParams.WRAP_CONTENT));
				}
				else
				{
							mcheck.setVisibility(LinearLayout.VISIBLE);
							mcheck.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
							// The item is tagged before the listener is set and before setChecked
							// runs. Otherwise, on a recycled view, setChecked would fire a
							// listener that writes into the item the row showed before.
							mcheck.setTag(tmp);
							mcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
								@Override
								public void onCheckedChanged(CompoundButton buttonView,
										boolean isChecked) {
									FileListItem item = (FileListItem)buttonView.getTag();

									if (isChecked){
										item.incheck = 1;
									}
									else{
										item.incheck = 0;
									}
								}});
							// setChecked fires the new listener, which writes the same incheck
							// value back to tmp.
							if (tmp.incheck == 1)
							{
								mcheck.setChecked(true);
							}
							else
							{
								mcheck.setChecked(false);
							}
							
							// Saves the checkbox on the item so SetItemCheck can change it later.
							tmp.CheckBoxPoint = mcheck;
				}

		}
		else
		{
			if(arg1==null)
			{
				LayoutInflater mInflater = LayoutInflater.from(mcontext);
				//取得listView容器的item布局對象
				if (((AlleRixActivity)mcontext).WindowStyle == 0){
					arg1 = mInflater.inflate(R.layout.file_list_item_g, null);
				}else{
					arg1 = mInflater.inflate(R.layout.file_list_item_g_p, null);
				}
			}
	        //Photo,Music,Videos,Doc,File
	        //0 folder icon
	        //1 music icon
	        //2 video icon
	        //3 photo icon
	        //4 doc icon
	        //5 file icon
			
			TextView label = (TextView)arg1.findViewById(R.id.TitleViewText);
            ImageView icon = (ImageView)arg1.findViewById(R.id.FileIcon);
            CheckBox mcheck = (CheckBox)arg1.findViewById(R.id.checkBox1);
            
            ProgressBar mbar = (ProgressBar)arg1.findViewById(R.id.progressBar1);
            final FileListItem tmp = items.get(arg0);
            label.setText(tmp.Title);
            int videocheck = this.GetFileVideoType(tmp.Title);
            // Thumbnails are loaded for photos, and for videos only when the name ends in mp4 or
            // 3gp.
            if (tmp.FileType == 3||(tmp.FileType == 2&&videocheck==1))
            {
            	if (this.FileSystemType == 0)
            	{
            		String OpenDir = tmp.Directory + tmp.Title;
                	// The icon stays hidden and the progress bar shows until the task finishes.
                	icon.setVisibility(ImageView.INVISIBLE);
                	mbar.setVisibility(ProgressBar.VISIBLE);
            		ImageLoadTask task = new ImageLoadTask(icon,mbar,0,119,118,this.mcontext);
            		// The icon's tag holds the path of the thumbnail it was asked to show. If a
            		// recycled view held a different path, its old bitmap is cleared so it cannot
            		// flash in this row.
            		String shownPath = (String)icon.getTag();
                    if(shownPath!=null && !shownPath.equals(OpenDir))
                    {
                            icon.setImageBitmap(null);
                    }
                    icon.setTag(OpenDir);
                    if (tmp.FileType == 2)
                    {
                    	// Video paths pass "10" as the second argument, and photos pass "1".
                    	task.execute(OpenDir,"10");
                    }
                    else
                    {
                    	task.execute(OpenDir,"1");
                    }
            	}
            	else{
            		
            		String OpenDir = tmp.Directory + tmp.Title;
            		
                	icon.setVisibility(ImageView.INVISIBLE);
                	mbar.setVisibility(ProgressBar.VISIBLE);
               		ImageLoadTask task = new ImageLoadTask(icon,mbar,1,119,118,this.mcontext);
            		String shownPath = (String)icon.getTag();
                    if(shownPath!=null && !shownPath.equals(OpenDir))
                    {
                    	icon.setImageBitmap(null);
                    }
                    icon.setTag(OpenDir);
                    if (tmp.FileType == 2)
                    {
                    	task.execute(OpenDir,"10");
                    }
                    else
                    {
                    	task.execute(OpenDir,"1");
                    }
            	}
            }
            else
            {
                icon.setImageResource(R.drawable.filelist0+tmp.FileType);
                icon.setScaleType(ImageView.ScaleType.CENTER);
                // The tag becomes the resource id as a string, so a later thumbnail path never
                // matches it and the bitmap is cleared.
                icon.setTag(String.valueOf(R.drawable.filelist0+tmp.FileType));
            }
            
            icon.setDrawingCacheEnabled(true);
            
	    	if (EditMode == 0)
			{

	    		mcheck.setVisibility(LinearLayout.INVISIBLE);
	    		mcheck.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			else
			{
						mcheck.setVisibility(LinearLayout.VISIBLE);
						mcheck.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
						mcheck.setTag(tmp);
						mcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								FileListItem item = (FileListItem)buttonView.getTag();

								if (isChecked){
									item.incheck = 1;
								}
								else{
									item.incheck = 0;
								}
							}});
						if (tmp.incheck == 1)
						{
							mcheck.setChecked(true);
						}
						else
						{
							mcheck.setChecked(false);
						}
						
						// Same binding as in list mode, so SetItemCheck works in either view mode.
						tmp.CheckBoxPoint = mcheck;
			}
	    

		}

		return arg1;
	}

	
}
