/*
 * Reads device and SIM identity from TelephonyManager and a channel id from the app's manifest
 * meta-data. Every value that can't be read becomes an empty string, so callers can paste results
 * into URLs without null checks. getSimUsable is the one reader that catches nothing.
 */
package com.PRILEVO;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class TelephoneUtils {
	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// The device id, or "" where there is none.
	public static String getIMEI(Context context) {
		// getDeviceId throws SecurityException when the phone-state permission is missing; that
		// case, like a null id, gives "".
		try {
			String imei = telephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	// The SIM's subscriber id, or "" where there is none.
	public static String getIMSI(Context context) {
		try {
			String imsi = telephony(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean getSimUsable(Context context) {
		// Only SIM_STATE_READY counts; absent, locked or unknown states all give false.
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	// The manifest's meta-data under key, or "" where there is none.
	public static String getChannelID(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			// toString turns a numeric meta-data entry into its decimal text.
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
