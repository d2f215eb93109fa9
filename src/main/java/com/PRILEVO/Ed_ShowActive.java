/*
 * Fetches pages of the activity portal for this game, tagging every request with the manifest
 * channel id and the SIM subscriber id. askPortal does the blocking HTTP GET and turns every
 * failure into null; showHuoDong keeps only the first line of an answer, falling back to "0".
 * Because the call blocks, it belongs off the UI thread, which is where SDKControler runs it.
 */
package com.PRILEVO;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Ed_ShowActive {
	private static final String PORTAL = "http://app.activity-portal.example:9448/allAct/";

	// The portal's activity switch: the answer's first line, such as "1,1", or "0" without one.
	public static String showHuoDong(Activity activity) {
		String answer = askPortal(activity, "show.php");
		// Only the text before the first line break counts: "1,1\n" and "1,1\r\nmore" both give
		// "1,1". A null or blank answer gives "0".
		String firstLine = answer == null ? "" : answer.split("\r?\n", 2)[0].trim();
		return firstLine.isEmpty() ? "0" : firstLine;
	}

	// The portal page's answer for this game, channel and SIM, or null when the portal does not answer.
	public static String askPortal(Context context, String page) {
		HttpURLConnection connection = null;
		try {
			// ProID is fixed at 24. A channel id or IMSI that can't be read goes out as an empty
			// parameter, because TelephoneUtils returns "" in that case.
			connection = (HttpURLConnection) new URL(PORTAL + page + "?ProID=24&ChannelID="
					+ TelephoneUtils.getChannelID(context, "channelId") + "&imsi=" + TelephoneUtils.getIMSI(context))
					.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Any status other than 200 gives null, and the body is not read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded only after the stream ends, so a multi-byte UTF-8 character
			// split across two reads stays whole.
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Timeouts, unreachable hosts and a call made on the main thread all end here. They
			// give null and are logged under the empty tag.
			Log.i("", "apple-portal " + page + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
