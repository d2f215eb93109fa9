/* Stand-in for a protection helper, which can't be had here: it does nothing and decodes nothing. */
package com.secneo.mmb;

import android.app.Application;

public class Helper {
	public static void install(Application application) {
	}
}
