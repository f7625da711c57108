/*
 * Stand-in for the Facebook sign-in and Graph API client: a sign-in and posting service is not
 * rebuilt here. It signs in at once without a network, answers "me/albums" from its own albums,
 * and keeps each post where a test can read it.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Facebook {
	/** One graph call that was posted: its path, method and parameters. */
	public static class Post {
		public final String graphPath, method;
		public final Bundle params;
		Post(String graphPath, String method, Bundle params) {
			this.graphPath = graphPath;
			this.method = method;
			this.params = params;
		}
	}

	public final List<JSONObject> albums = new ArrayList<JSONObject>();
	public final List<Post> posts = new ArrayList<Post>();
	private final String appId;
	private String accessToken;

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * Signs in at once with a made-up token; the SDK opens a sign-in dialog or app first.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = appId + "-token";
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String request(String graphPath) {
		if (!graphPath.equals("me/albums"))
			return "{\"error\":{\"message\":\"unknown path " + graphPath + "\"}}";
		return "{\"data\":" + new JSONArray(albums) + "}";
	}

	String post(String graphPath, Bundle params, String method) {
		posts.add(new Post(graphPath, method, params));
		return "{\"id\":\"" + posts.size() + "\"}";
	}
}
