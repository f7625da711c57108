/* Stand-in for the Facebook SDK's error for a failed sign-in dialog (see Facebook). */
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
