/*
 * Turns the shared FileListItem list into rows that show each item's Title, with the playing icon
 * visible only on rows whose MusiceActive flag is set.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The player's song list; the song that plays (MusiceActive) is marked with music_playing.
 */
public class MusicListAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * Held by reference, so changes made to this list elsewhere appear after notifyDataSetChanged.
	 */
	private List<FileListItem> items;

	public MusicListAdapter(Context context, List<FileListItem> it) {
		mcontext = context;
		items = it;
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
		if (convertView == null)
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.music_list_item, null);
		FileListItem tmp = items.get(position);
		TextView label = (TextView) convertView.findViewById(R.id.TitleViewText);
		ImageView icon = (ImageView) convertView.findViewById(R.id.FileIcon);
		label.setText(tmp.Title);
		icon.setImageResource(R.drawable.music_playing);
		// INVISIBLE rather than GONE keeps the icon's space, so the titles stay aligned whether or
		// not a row is playing.
		icon.setVisibility(tmp.MusiceActive ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
