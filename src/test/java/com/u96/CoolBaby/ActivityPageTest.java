/*
 * Checks the activity page under Robolectric. Online, HuoDong ends in a showing dialog whose web
 * view has JavaScript on and loads the portal page. Offline, it ends in the connect alert with its
 * title and two buttons.
 */
package com.u96.CoolBaby;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.telephony.TelephonyManager.SIM_STATE_READY;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityPageTest {
	@Test
	public void onlineShowsThePortalPage() {
		UnityPlayerActivity activity = Game.start("460011234567890", SIM_STATE_READY);
		activity.HuoDong();
		// Runs anything HuoDong posted to the main looper before the dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// WebViewDialog sets the WebView as the only child of the dialog's content frame.
		WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(page.getSettings().getJavaScriptEnabled());
		// ChannelID 20001 comes from the channelId meta-data, and imsi comes from the SIM set in
		// Game.start.
		assertEquals("http://app.activity-portal.example:9448/allAct/index.php?ChannelID=20001&imsi=460011234567890&ProID=24",
				shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void offlineAsksThePlayerToConnect() {
		UnityPlayerActivity activity = Game.start("460011234567890", SIM_STATE_READY);
		// With no active network, NetStateManager.isOnline gives false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.HuoDong();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("你的手机处于断网状态，请连网", shadowOf(alert).getTitle());
		assertEquals("确定", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("取消", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}
}
