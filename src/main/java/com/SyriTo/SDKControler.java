/*
 * Connects the game to the portal's server control and to carrier billing. onCreate keeps the pay
 * callback in a static field and starts a thread. That thread fetches control.php, parses it as
 * key=value lines and calls the matching ServerControlerCb and OtherCb methods on that worker
 * thread, not on the UI thread. pay_LC takes a synchronous yes or no from the billing and reports
 * it through the kept callback, so onCreate must have run first.
 */
package com.SyriTo;

import android.app.Activity;
import android.util.Log;

import com.PRILEVO.Ed_ShowActive;
import com.unicom.shield.UnicomBilling;

import java.io.StringReader;
import java.util.Properties;

public class SDKControler {
	public interface payCallbackLC {
		void paySucess(String paycode);
		void payFailed(String paycode);
	}

	public interface ServerControlerCb {
		void setUseNewGiftUI(int NewGiftUI);
		void setShowTips(int view);
		void setShowComplain(int complain);
		void setPushFlagC(int dropC);
		void setPushFlagB(int dropB);
		void setPushFlagA(int dropA);
		void setLevelOnePushGift(int gift);
		void setLessThanOneGift(int giftLevel, int phoneType);
		void setBuy(int buy);
	}

	public interface OtherCb {
		void actGetItems(String actLevel, String isAcquire);
	}

	private static payCallbackLC payCallback;

	// Keeps the pay callback, then hands the portal's control values and rewards on, on a thread of its own.
	public static void onCreate(final Activity activity, payCallbackLC pcb, final ServerControlerCb serverCb,
			final OtherCb otherCb) {
		// This is a static field, so the callback from the latest onCreate serves every later
		// pay_LC.
		payCallback = pcb;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer = Ed_ShowActive.askPortal(activity, "control.php");
				if (answer == null) {
					return;
				}
				try {
					// A value that is not a whole number throws in number(). Callbacks made before
					// it stay made, and the rest are skipped.
					control(answer, serverCb, otherCb);
				} catch (Exception e) {
					Log.i("", "apple-control.php: " + e);
				}
			}
		}).start();
	}

	// The answer's key=value lines; a key that it lacks calls nothing.
	private static void control(String answer, ServerControlerCb serverCb, OtherCb otherCb) throws Exception {
		Properties values = new Properties();
		// Properties syntax applies: "Buy=1", "Buy: 1" and "Buy 1" all read the same, and lines
		// starting with # are skipped.
		values.load(new StringReader(answer));
		Integer value;
		if ((value = number(values, "NewGiftUI")) != null) serverCb.setUseNewGiftUI(value);
		if ((value = number(values, "ShowTips")) != null) serverCb.setShowTips(value);
		if ((value = number(values, "Complain")) != null) serverCb.setShowComplain(value);
		if ((value = number(values, "PushFlagA")) != null) serverCb.setPushFlagA(value);
		if ((value = number(values, "PushFlagB")) != null) serverCb.setPushFlagB(value);
		if ((value = number(values, "PushFlagC")) != null) serverCb.setPushFlagC(value);
		if ((value = number(values, "LevelOnePushGift")) != null) serverCb.setLevelOnePushGift(value);
		Integer phoneType = number(values, "PhoneType");
		// setLessThanOneGift needs both GiftLevel and PhoneType; either one alone calls nothing.
		if ((value = number(values, "GiftLevel")) != null && phoneType != null) serverCb.setLessThanOneGift(value, phoneType);
		if ((value = number(values, "Buy")) != null) serverCb.setBuy(value);
		// Every key starting with act is a reward, so "act3=true" calls actGetItems("3", "true").
		// The key set has no fixed order, so several act keys can arrive in any order.
		for (String key : values.stringPropertyNames()) {
			if (key.startsWith("act")) {
				otherCb.actGetItems(key.substring(3), values.getProperty(key).trim());
			}
		}
	}

	private static Integer number(Properties values, String key) {
		String value = values.getProperty(key);
		// A blank or non-numeric value throws NumberFormatException instead of giving null.
		return value == null ? null : Integer.valueOf(value.trim());
	}

	// Pays through the carrier billing and answers through the pay callback kept by onCreate.
	public static void pay_LC(Activity activity, String paycode) {
		// pay answers at once with true or false, and only the kept callback hears the result.
		if (UnicomBilling.pay(activity, paycode)) {
			payCallback.paySucess(paycode);
		} else {
			payCallback.payFailed(paycode);
		}
	}
}
