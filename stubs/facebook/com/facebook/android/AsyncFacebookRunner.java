/*
 * Stand-in for the Facebook asynchronous request runner (see Facebook): each request is kept by
 * the Facebook stand-in and answered with the id it gave the post.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	private final Facebook fb;

	public interface RequestListener {
		void onComplete(String response, Object state);
		void onIOException(IOException e, Object state);
		void onFileNotFoundException(FileNotFoundException e, Object state);
		void onMalformedURLException(MalformedURLException e, Object state);
		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	/**
	 * Answers synchronously; the SDK answers on a worker thread.
	 */
	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state) {
		listener.onComplete(fb.post(graphPath, parameters, httpMethod), state);
	}
}
