/*
 * Prepares the application process: once the base context is attached, Helper installs against
 * this instance, then onCreate installs GudaHelper with a named data file and loads two native
 * libraries in order.
 */
package com.SyriTo;

import android.content.Context;
import android.util.Log;

import com.guda.sdkp.GudaHelper;
import com.secneo.mmb.Helper;
import com.unicom.shield.UnicomApplicationWrapper;

public class StartApplication extends UnicomApplicationWrapper {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext, so this instance already has its base context.
		Helper.install(StartApplication.this);
	}

	@Override
	public void onCreate() {
	    super.onCreate();
	    Log.i("","apple-"+"进入StartApplication:onCreate函数");
		GudaHelper.install(StartApplication.this, "game166.dat");
		// A missing library throws UnsatisfiedLinkError here, which ends onCreate before megjb
		// loads.
		System.loadLibrary("gugame166");

	    Log.i("","apple-"+"StartApplication:onCreate1");
		
		System.loadLibrary("megjb");
		Log.i("","apple-"+"StartApplication:onCreate函数结束");
	}
}
