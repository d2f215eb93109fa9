/* Stand-in for the carrier SDK's application base class, which can't be had here: a plain Application. */
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}
