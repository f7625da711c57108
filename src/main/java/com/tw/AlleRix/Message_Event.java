/*
 * Callbacks through which MessageBox dialogs report OK, cancel or entered text.
 */
package com.tw.AlleRix;

public interface Message_Event {
	public void Return_Ok();
	public void Return_Cancel();
	public void Return_Input_Text(String text);
}
