/*
 * Stand-in for the carrier billing service, which is not rebuilt here: every payment is unpaid
 * unless a test's own call sets it paid; the app never does.
 */
package com.unicom.shield;

import android.app.Activity;

public class UnicomBilling {
	private static boolean paid;

	public static void setPaid(boolean answer) {
		paid = answer;
	}

	public static boolean pay(Activity activity, String paycode) {
		return paid;
	}
}
