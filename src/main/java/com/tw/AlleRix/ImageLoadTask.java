package com.tw.AlleRix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * Makes a grid thumbnail of a photo (kind "1") or an mp4/3gp video (kind "10"), from a file on
 * the phone (source 0) or from the device's URL (source 1), and shows it if the ImageView still
 * stands for that path.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	private ImageView mImageView;
	private ProgressBar mProgressBar;
	private int mSource, mWidth, mHeight;
	private Context mcontext;
	private String mPath;
	private boolean isVideo;

	public ImageLoadTask(ImageView img, ProgressBar bar, int source, int width, int height, Context context) {
		mImageView = img;
		mProgressBar = bar;
		mSource = source;
		mWidth = width;
		mHeight = height;
		mcontext = context;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		mPath = params[0];
		isVideo = params[1].equals("10");
		Bitmap bmp = null;
		try {
			if (isVideo) {
				if (mSource == 0) {
					bmp = ThumbnailUtils.createVideoThumbnail(mPath, MediaStore.Images.Thumbnails.MINI_KIND);
				} else {
					// the connection gives the URL encoded as FileListView.OpenFile encodes it
					HttpURLConnection conn = (HttpURLConnection) ((AlleRixActivity) mcontext).mFileListView.getHTTPConnection(mPath);
					conn.disconnect();
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(conn.getURL().toString(), new HashMap<String, String>());
					bmp = retriever.getFrameAtTime();
					retriever.release();
				}
			} else if (mSource == 0) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(mPath, opts);
				opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / mWidth, opts.outHeight / mHeight));
				opts.inJustDecodeBounds = false;
				bmp = BitmapFactory.decodeFile(mPath, opts);
			} else {
				FileListView mFileListView = ((AlleRixActivity) mcontext).mFileListView;
				URLConnection conn = mFileListView.getHTTPConnection(mPath);
				InputStream is = conn.getInputStream();
				byte[] data = mFileListView.readBytes(is);
				is.close();
				bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
		if (bmp == null) return null;
		return ThumbnailUtils.extractThumbnail(bmp, mWidth, mHeight);
	}

	@Override
	protected void onPostExecute(Bitmap bmp) {
		if (!mPath.equals(mImageView.getTag())) return;
		if (bmp != null)
			mImageView.setImageBitmap(bmp);
		else // no thumbnail could be made: the file type's own icon
			mImageView.setImageResource(isVideo ? R.drawable.filelist2 : R.drawable.filelist3);
		mImageView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
	}
}
