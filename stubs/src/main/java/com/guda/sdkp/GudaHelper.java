/* Stand-in for a protection helper, which can't be had here: it loads and decodes nothing. */
package com.guda.sdkp;

import android.app.Application;

public class GudaHelper {
	public static void install(Application application, String dataFile) {
	}
}
