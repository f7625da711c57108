/*
 * Builds a black full-screen AbsoluteLayout holding the photo, a list of the folder's photos and a
 * list of EXIF details, and attaches it to or removes it from the main layout. SetPhotoList fills
 * the photo list and picks the starting index. Show attaches the overlay, sizes it and loads that
 * photo, and tapping a row loads another. ShowPhoto decodes the picture and reads its EXIF tags on
 * a new thread, then posts the results to the main thread, where they are dropped if a different
 * photo has been selected in the meantime. selindex is shared by the row highlight, that staleness
 * check and Show.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen photo viewer overlay, built like MusicView: the shown photo, the folder's other
 * photos to step to, and the shown photo's EXIF details. The back key hides it (WindowType 1).
 */
public class PhotoView {
	/**
	 * Pairs of shown label and ExifInterface tag; a row is added only for the tags the photo has,
	 * in this order.
	 */
	private static final String[][] EXIF_TAGS = {
		{"Date", ExifInterface.TAG_DATETIME}, {"Make", ExifInterface.TAG_MAKE},
		{"Model", ExifInterface.TAG_MODEL}, {"Width", ExifInterface.TAG_IMAGE_WIDTH},
		{"Height", ExifInterface.TAG_IMAGE_LENGTH}, {"Orientation", ExifInterface.TAG_ORIENTATION},
		{"Exposure", ExifInterface.TAG_EXPOSURE_TIME}, {"F-Number", ExifInterface.TAG_F_NUMBER},
		{"ISO", ExifInterface.TAG_ISO_SPEED_RATINGS}, {"Focal Length", ExifInterface.TAG_FOCAL_LENGTH},
		{"Flash", ExifInterface.TAG_FLASH}, {"White Balance", ExifInterface.TAG_WHITE_BALANCE}};
	private Context mcontext;
	private DisplayMetrics window;
	private AbsoluteLayout mMainAbsLayout;
	private AbsoluteLayout mPhotoAbsLayout;
	private ImageView mPhoto;
	private ListView mPhotoListView, mExifListView;
	/**
	 * The adapters read these lists directly, so each change to them is followed by
	 * notifyDataSetChanged.
	 */
	private List<FileListItem> mPhotoItems = new ArrayList<FileListItem>();
	private List<PhotoExifItem> mExifItems = new ArrayList<PhotoExifItem>();
	private BaseAdapter mPhotoAdapter, mExifAdapter;
	private Handler handler = new Handler();
	/**
	 * Index into mPhotoItems of the shown photo; it stays 0 when the tapped path is not among the
	 * photos.
	 */
	private int selindex = 0;
	/**
	 * A value of 1 fetches photos from the device's URL; any other value reads them as local
	 * files.
	 */
	private int filetype = 0;

	public PhotoView(Context mcon, DisplayMetrics mwin, AbsoluteLayout mMainLay) {
		mcontext = mcon;
		window = mwin;
		mMainAbsLayout = mMainLay;
		mPhotoAbsLayout = new AbsoluteLayout(mcontext);
		mPhotoAbsLayout.setBackgroundColor(Color.BLACK);
		// the overlay keeps every touch from the views underneath it
		mPhotoAbsLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mPhoto = new ImageView(mcontext);
		mPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mPhotoAbsLayout.addView(mPhoto);
		mPhotoAdapter = new BaseAdapter() {
			public int getCount() { return mPhotoItems.size(); }
			public Object getItem(int position) { return mPhotoItems.get(position); }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = LayoutInflater.from(mcontext).inflate(R.layout.photo_list_item, null);
				((ImageView) convertView.findViewById(R.id.FileIcon)).setImageResource(R.drawable.filelist3);
				((TextView) convertView.findViewById(R.id.TitleViewText)).setText(mPhotoItems.get(position).Title);
				// The selected row is highlighted; ShowPhoto refreshes this adapter so the
				// highlight follows the selection.
				convertView.setBackgroundColor(position == selindex ? Color.rgb(21, 101, 192) : Color.TRANSPARENT);
				return convertView;
			}
		};
		mExifAdapter = new BaseAdapter() {
			public int getCount() { return mExifItems.size(); }
			public Object getItem(int position) { return mExifItems.get(position); }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = LayoutInflater.from(mcontext).inflate(R.layout.exif_list_item, null);
				PhotoExifItem item = mExifItems.get(position);
				TextView title = (TextView) convertView.findViewById(R.id.TitleViewText);
				title.setText(item.Title);
				title.setVisibility(item.isTitleShow ? View.VISIBLE : View.INVISIBLE);
				((TextView) convertView.findViewById(R.id.TypeText)).setText(item.Value);
				return convertView;
			}
		};
		mPhotoListView = new ListView(mcontext);
		mPhotoListView.setBackgroundColor(Color.argb(128, 0, 0, 0));
		mPhotoListView.setDivider(new ColorDrawable(Color.rgb(100, 100, 100)));
		mPhotoListView.setDividerHeight(1);
		mPhotoListView.setAdapter(mPhotoAdapter);
		mPhotoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				ShowPhoto(position);
			}
		});
		mPhotoAbsLayout.addView(mPhotoListView);
		mExifListView = new ListView(mcontext);
		mExifListView.setBackgroundColor(Color.argb(128, 0, 0, 0));
		mExifListView.setAdapter(mExifAdapter);
		mPhotoAbsLayout.addView(mExifListView);
	}

	/**
	 * Keeps the list's photos (FileType 3) and selects the one whose Directory+Title is
	 * tappedPath; type 1 reads them from the device's URL.
	 */
	public void SetPhotoList(List<FileListItem> filelist, String tappedPath, int type) {
		filetype = type;
		mPhotoItems.clear();
		selindex = 0;
		for (FileListItem item : filelist) {
			if (item.FileType == 3) {
				// The match uses the full path, and selindex counts photos only, not all of
				// filelist. For example, [a.txt, b.jpg, c.jpg] with tappedPath ending in c.jpg
				// gives mPhotoItems [b.jpg, c.jpg] and selindex 1.
				if ((item.Directory + item.Title).equals(tappedPath)) selindex = mPhotoItems.size();
				mPhotoItems.add(item);
			}
		}
		mPhotoAdapter.notifyDataSetChanged();
	}

	public void ShowPhoto(int index) {
		selindex = index;
		mPhotoAdapter.notifyDataSetChanged();
		// Clearing the old picture and details at once keeps the previous photo from showing while
		// the new one loads.
		mPhoto.setImageBitmap(null);
		mExifItems.clear();
		mExifAdapter.notifyDataSetChanged();
		// Captured before the thread starts so the result can later be matched against the
		// selection; index must lie within mPhotoItems, or get throws.
		final FileListItem item = mPhotoItems.get(index);
		new Thread() {
			public void run() {
				final List<PhotoExifItem> exif = new ArrayList<PhotoExifItem>();
				Bitmap bmp = null;
				try {
					String path = item.Directory + item.Title;
					ExifInterface exifInterface;
					if (filetype == 1) {
						byte[] data = ImageLoadTask.ReadUrl(mcontext, path);
						// Decoded with a sample size fitted to the screen, so large photos are
						// read at a reduced scale.
						bmp = BitmapFactory.decodeByteArray(data, 0, data.length,
								ImageLoadTask.SampleOptions(data, null, window.widthPixels, window.heightPixels));
						// The EXIF reader parses the same downloaded bytes, so the file is fetched
						// only once.
						exifInterface = new ExifInterface(new ByteArrayInputStream(data));
					} else {
						bmp = BitmapFactory.decodeFile(path, ImageLoadTask.SampleOptions(null, path, window.widthPixels, window.heightPixels));
						exifInterface = new ExifInterface(path);
					}
					// Whatever was gathered before an exception is still posted, such as a decoded
					// bitmap with no rows, or the rows read so far.
					exif.add(new PhotoExifItem(item.Title, "", true));
					for (String[] tag : EXIF_TAGS) {
						String value = exifInterface.getAttribute(tag[1]);
						if (value != null) exif.add(new PhotoExifItem(tag[0], value, true));
					}
				} catch (IOException | RuntimeException e) {
					e.printStackTrace();
				}
				final Bitmap shown = bmp;
				// The views are updated on the main thread through the Handler created with this
				// object.
				handler.post(new Runnable() {
					public void run() {
						// The identity check drops the result if another photo was selected, or
						// the list was replaced, while this one loaded.
						if (selindex >= mPhotoItems.size() || mPhotoItems.get(selindex) != item) return;
						mPhoto.setImageBitmap(shown);
						mExifItems.clear();
						mExifItems.addAll(exif);
						mExifAdapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	public void Show() {
		// A view can have only one parent, so Show expects the overlay to have been removed by
		// Hide before it is called again.
		mMainAbsLayout.addView(mPhotoAbsLayout, new LayoutParams(window.widthPixels, window.heightPixels, 0, 0));
		ReSize();
		// With no photos there is nothing to load, and ShowPhoto would fail on get.
		if (mPhotoItems.size() > 0) ShowPhoto(selindex);
	}

	public void Hide() {
		mMainAbsLayout.removeView(mPhotoAbsLayout);
	}

	/** Tablet: the photo on the left, the lists on the right; phone: the photo above the lists. */
	public void ReSize() {
		int w = window.widthPixels, h = window.heightPixels;
		mPhotoAbsLayout.setLayoutParams(new LayoutParams(w, h, 0, 0));
		if (((AlleRixActivity) mcontext).WindowStyle == 0) {
			// A fixed 300-pixel column holds the lists on the right. For example, a 1280x800
			// window gives a 980x800 photo and two 300-wide lists, 400 high each.
			int side = 300;
			mPhoto.setLayoutParams(new LayoutParams(w - side, h, 0, 0));
			mPhotoListView.setLayoutParams(new LayoutParams(side, h / 2, w - side, 0));
			mExifListView.setLayoutParams(new LayoutParams(side, h - h / 2, w - side, h / 2));
		} else {
			// The photo takes the top three fifths. For example, h 800 gives top 480 and lists 320
			// high side by side; w - w / 2 covers the odd pixel of an odd width.
			int top = h * 3 / 5;
			mPhoto.setLayoutParams(new LayoutParams(w, top, 0, 0));
			mPhotoListView.setLayoutParams(new LayoutParams(w / 2, h - top, 0, top));
			mExifListView.setLayoutParams(new LayoutParams(w - w / 2, h - top, w / 2, top));
		}
	}
}
