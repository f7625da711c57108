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
		// params[0] is the path and params[1] the kind. Any kind other than "10" is handled as a
		// photo.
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
					// Only the encoded URL is taken from this connection. The retriever opens the
					// URL by itself.
					conn.disconnect();
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(conn.getURL().toString(), new HashMap<String, String>());
					bmp = retriever.getFrameAtTime();
					retriever.release();
				}
			} else if (mSource == 0) {
				bmp = BitmapFactory.decodeFile(mPath, SampleOptions(null, mPath, mWidth, mHeight));
			} else {
				byte[] data = ReadUrl(mcontext, mPath);
				bmp = BitmapFactory.decodeByteArray(data, 0, data.length, SampleOptions(data, null, mWidth, mHeight));
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
		if (bmp == null) return null;
		// extractThumbnail crops to the centre and scales to exactly mWidth x mHeight.
		return ThumbnailUtils.extractThumbnail(bmp, mWidth, mHeight);
	}

	/** The bytes of a device file, read from its URL as FileListView reads it. */
	static byte[] ReadUrl(Context context, String path) throws IOException {
		// context must be the AlleRixActivity; any other context throws ClassCastException.
		FileListView mFileListView = ((AlleRixActivity) context).mFileListView;
		InputStream is = mFileListView.getHTTPConnection(path).getInputStream();
		byte[] data = mFileListView.readBytes(is);
		is.close();
		return data;
	}

	/** Options that decode the image (data, or else the file at path) at about width x height. */
	static BitmapFactory.Options SampleOptions(byte[] data, String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the image size and allocates no pixels.
		opts.inJustDecodeBounds = true;
		if (data != null) BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		else BitmapFactory.decodeFile(path, opts);
		// The smaller of the two ratios is used, so neither side drops below the target. For
		// example, 4000x3000 at 200x100 gives min(20, 30) = 20. BitmapFactory rounds that down to
		// 16. Math.max(1, …) guards a zero target, and a failed size read falls back to 1.
		opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / Math.max(1, width), opts.outHeight / Math.max(1, height)));
		opts.inJustDecodeBounds = false;
		return opts;
	}

	@Override
	protected void onPostExecute(Bitmap bmp) {
		// The grid reuses ImageViews. A result for a path the view no longer shows is dropped, and
		// its progress bar is left alone.
		if (!mPath.equals(mImageView.getTag())) return;
		if (bmp != null)
			mImageView.setImageBitmap(bmp);
		else // no thumbnail could be made: the file type's own icon
			mImageView.setImageResource(isVideo ? R.drawable.filelist2 : R.drawable.filelist3);
		mImageView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
	}
}
