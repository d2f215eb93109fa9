/*
 * Launches the real activity against file-backed portal answers and prints every log line, so a
 * run can be inspected by hand; it asserts nothing.
 */
package com.u96.CoolBaby;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;

// Starts the app as its host would, against the portal answers under stubs/portal, and prints the log.
// Run: mvn -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		HttpServer portal = Game.serve(Paths.get("stubs/portal"));
		try {
			Robolectric.buildActivity(UnityPlayerActivity.class).setup();
			// The worker threads are done when the activity flag has come and the log stays still for a second.
			for (int seen = -1, i = 0; i < 20 && seen < ShadowLog.getLogs().size(); i++) {
				// seen holds the log size once OnHuoDongshow has arrived, and -1 before that.
				// After each one-second sleep, the loop goes on only while the log has grown past
				// seen. It therefore stops after the first quiet second, or after twenty tries.
				seen = Game.messages().toString().contains("OnHuoDongshow") ? ShadowLog.getLogs().size() : -1;
				Thread.sleep(1000);
			}
		} finally {
			// The server stops with no grace delay, even when the wait timed out.
			portal.stop(0);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
	}
}
