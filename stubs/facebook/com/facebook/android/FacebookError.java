/* Stand-in for the Facebook SDK's error for a failed graph call (see Facebook). */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
