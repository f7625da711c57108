package com.tw.AlleRix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The phone main menu grid. The labels are read from the array it was given, which Language
 * rewrites in place before calling notifyDataSetChanged.
 */
public class MenuAdapter extends BaseAdapter {
	private Context mcontext;
	private String[] items;

	/**
	 * The array is kept by reference, not copied.
	 */
	public MenuAdapter(Context context, String[] it) {
		mcontext = context;
		items = it;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.menu_list_item, null);
		ImageView icon = (ImageView) convertView.findViewById(R.id.FileIcon);
		TextView label = (TextView) convertView.findViewById(R.id.TitleViewText);
		// the six menu icons have consecutive ids, as the left menu's do
		icon.setImageResource(R.drawable.mmenu0 + position);
		label.setText(items[position]);
		return convertView;
	}
}
