package com.PRILEVO;

import android.app.Activity;

public class StartActive {
	// StartActive$1 shows the activity page, or the offline alert, on the UI thread.
	public static void start(Activity activity) {
		activity.runOnUiThread(new StartActive$1(activity));
	}
}
