/*
 * Checks the game screen under Robolectric. It covers the manifest's application class, the window
 * flags, the Unity view and what Unity is told at start. It also covers the exit dialog, the
 * channel id, the carrier type taken from the IMSI, the customer-service intents, and the
 * forwarding of lifecycle and input to the player. Most checks read the log the UnityPlayer stub
 * writes, so they see what was sent, not what the engine would do with it.
 */
package com.u96.CoolBaby;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.SyriTo.StartApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;
import java.util.List;

import static android.telephony.TelephonyManager.SIM_STATE_ABSENT;
import static android.telephony.TelephonyManager.SIM_STATE_READY;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
	private static final String IMSI = "460011234567890";

	@Test
	public void appStartsFromTheManifest() {
		// Robolectric builds the application class that the manifest names before the test runs.
		assertTrue(RuntimeEnvironment.getApplication() instanceof StartApplication);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("");
		// The application's last log line under the empty tag shows that its onCreate ran to the
		// end.
		assertEquals("apple-StartApplication:onCreate函数结束", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void gameScreenStartsFullscreenAndTellsUnityTheGameAndDevice() {
		UnityPlayerActivity activity = Game.start(IMSI, SIM_STATE_READY);
		int flags = activity.getWindow().getAttributes().flags;
		// Masking with each flag checks that the flag is set, whatever other window flags are
		// present.
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The activity's content frame holds the Unity player view as its first child.
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		// containsAll lets other messages appear in any order around these.
		assertTrue(Game.messages().containsAll(Arrays.asList("Intro.OnGameName(快乐酷宝之神奇飞车)", "Intro.OnDianXin(false)",
				"SDKInfo.Isimsi(" + IMSI + ")", "SDKInfo.Ischannelid(20001)", "SDKInfo.Isversion(1)")));
	}

	@Test
	public void statusBarStaysWhenThePlayerSettingsSaySo() {
		// The stub keeps one static Bundle for every player, so a setting changed on this
		// throwaway instance reaches the player the activity creates.
		Bundle settings = new UnityPlayer(RuntimeEnvironment.getApplication()).getSettings();
		settings.putBoolean("hide_status_bar", false);
		try {
			UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
			assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} finally {
			// The setting is removed in finally, so later tests get the fullscreen default again.
			settings.remove("hide_status_bar");
		}
	}

	@Test
	public void exitAsksAndCancelLetsTheGameContinue() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		activity.exitGame();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The exit dialog can't be dismissed with Back; only its buttons close it.
		assertFalse(shadowOf(dialog).isCancelable());
		// Cancel tells Unity to continue, closes the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Game.messages().contains("SDK.Continue(true)"));
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void channelIdComesFromTheManifest() {
		// This value comes from a manifest entry other than the channelId key the portal requests
		// use, which gives 20001 in ActivityPageTest.
		assertEquals("u96_default", Robolectric.buildActivity(UnityPlayerActivity.class).setup().get().getChannelId());
	}

	@Test
	public void carrierComesFromTheImsi() {
		UnityPlayerActivity activity = Game.start(IMSI, SIM_STATE_READY);
		assertTrue(UnityPlayerActivity.isCanUseSim());
		// getProvidersName gives the IMSI itself, not a carrier name.
		assertEquals(IMSI, UnityPlayerActivity.getProvidersName());
		assertEquals("2", activity.getType());
	}

	@Test
	public void carrierTable() {
		UnityPlayerActivity activity = Game.start("460001234567890", SIM_STATE_READY);
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		// getType reads the SIM on every call, so changing the subscriber id after start changes
		// its answer. 460001234567890 gives "1", 460011234567890 gives "2", 460051234567890 gives
		// "3" and 310260000000000 gives "4".
		assertEquals("1", activity.getType());
		sim.setSubscriberId("460051234567890");
		assertEquals("3", activity.getType());
		sim.setSubscriberId("310260000000000");
		assertEquals("4", activity.getType());
		sim.setSimState(SIM_STATE_ABSENT);
		// With no ready SIM the provider name is empty, and the type stays "4".
		assertEquals("", UnityPlayerActivity.getProvidersName());
		assertEquals("4", activity.getType());
	}

	@Test
	public void customerServiceCallsAndOpensTheQQChat() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		activity.TouShuPhoneUI();
		// Each handler starts one activity: first a call intent, then a view intent for the chat
		// link.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000001", call.getDataString());
		activity.TouShuQQUI();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000001", chat.getDataString());
	}

	@Test
	public void lifecycleAndInputReachTheUnityPlayer() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = controller.get();
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		// Each log line includes the event's toString, so the very objects passed in can be
		// matched below.
		activity.dispatchKeyEvent(key);
		activity.onTouchEvent(touch);
		Configuration configuration = new Configuration(activity.getResources().getConfiguration());
		activity.onConfigurationChanged(configuration);
		activity.onWindowFocusChanged(true);
		// Tearing the activity down forwards pause and then quit to the player; the resume message
		// came from setup.
		controller.pause().stop().destroy();
		assertTrue(Game.messages().containsAll(Arrays.asList("resume", "injectEvent " + key, "injectEvent " + touch,
				"configurationChanged " + configuration, "windowFocusChanged true", "pause", "quit")));
	}
}
