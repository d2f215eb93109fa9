/*
 * Stand-in for the Unity engine's player view, which can't be had here: a plain view that logs
 * what the activity hands it under the tag "Unity" (a message as object.method(value)), so that
 * a run shows what the game received.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "Unity";
	private static final Bundle settings = new Bundle();

	public UnityPlayer(Context context) {
		super(context);
	}

	/**
	 * This only logs, unlike Unity, where it calls the named method on the named object in the
	 * running scene.
	 */
	public static void UnitySendMessage(String object, String method, String value) {
		Log.i(TAG, object + "." + method + "(" + value + ")");
	}

	public Bundle getSettings() {
		return settings;
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged " + newConfig);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}
