/*
 * Key handler that closes the popup menuWindow on any key. It consumes only a menu key pressed
 * while the window is showing, and returns false otherwise so the event carries on.
 */
package com.g365.accelerate;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {
	final AccelerateActivity activity;
	
	MenuKeyListener(AccelerateActivity accelerateActivity){
		activity = accelerateActivity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_MENU) && activity.menuWindow.isShowing())
		{
			activity.menuWindow.dismiss();
			return true;
		}
		activity.menuWindow.dismiss();
		return false;
	}

}
