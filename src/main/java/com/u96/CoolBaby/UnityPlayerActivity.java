/*
 * Runs the game's Unity player inside an Android activity and connects it to a payment and
 * server-control SDK. onCreate builds the player, sends fixed game parameters and device
 * identifiers into Unity, and then registers three static callback objects with SDKControler.
 * Those callbacks turn SDK results into UnityPlayer.UnitySendMessage calls. The public instance
 * methods are not called from this class, so they serve as entry points for outside callers. The
 * static activity field is set in onCreate and read by the static callbacks and helpers, so none
 * of them can work before onCreate has run.
 */
package com.u96.CoolBaby;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.SyriTo.SDKControler;
import com.PRILEVO.Ed_ShowActive;
import com.PRILEVO.StartActive;
import com.PRILEVO.TelephoneUtils;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Created in onCreate. Every lifecycle and input override below forwards to it, so each of
	 * them assumes onCreate has already run.
	 */
	protected UnityPlayer mUnityPlayer; 
	/**
	 * Static reference to the latest instance, assigned in onCreate. The static callbacks,
	 * getProvidersName and isCanUseSim all read it, so calling them before onCreate fails with a
	 * null reference.
	 */
	public static Activity activity;
	private String PhoneNumber_KeFu="4000000001";
	private String QQ_KeFu="100000001";
	
	/**
	 * Payment callback passed to SDKControler.onCreate. Success goes to buySuccess and failure
	 * goes to buyFailed.
	 */
	private static SDKControler.payCallbackLC pcbLC = new SDKControler.payCallbackLC() {

		@Override
		public void paySucess(String paycode) {
			buySuccess(paycode);
		}
		@Override
		public void payFailed(String paycode) {
			buyFailed(paycode);
		}
	};
	//服务器控制
	private static SDKControler.ServerControlerCb SerConCb = new SDKControler.ServerControlerCb() {

		@Override
		public void setUseNewGiftUI(int NewGiftUI) {
			// A value of 1 sends three messages: overlap off, timing on, and a float delay of 1.5.
			// Any other value only turns overlap on and leaves the other two settings as Unity
			// last had them.
			if(NewGiftUI==1){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnOverlap", "false");
				UnityPlayer.UnitySendMessage("SDKInfo", "OnTime", "true");
				UnityPlayer.UnitySendMessage("SDKInfo", "OnFloatTime", "1.5");
			}else{
				UnityPlayer.UnitySendMessage("SDKInfo", "OnOverlap", "true");
			}
		}
		@Override
		public void setShowTips(int view) {//1=礼包金显示
			if(view==1){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnLiBaoGoldShow", "true");  //(礼包金)true显示，false不显示
			}else{
				UnityPlayer.UnitySendMessage("SDKInfo", "OnLiBaoGoldShow", "false");  //(礼包金)true显示，false不显示
			}
		}
		@Override
		public void setShowComplain(int complain) {//投诉
			if(complain==1){
				UnityPlayer.UnitySendMessage("SDKInfo", "IsComplain", "true");  //true显示，false不显示
			}else{
				UnityPlayer.UnitySendMessage("SDKInfo", "IsComplain", "false");  //true显示，false不显示
			}
		}
		@Override
		public void setPushFlagC(int dropC) {  //礼包C
			// Only 0 and 1 send a message, and any other value sends nothing. setPushFlagA
			// differs: it treats every value other than 1 as false.
			if(dropC==1){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnLiBaoInfoC", "true");  //true显示，false不显示
			}else if(dropC==0){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnLiBaoInfoC", "false");  //true显示，false不显示
			}
		}
		@Override
		public void setPushFlagB(int dropB) {  //礼包B
			// Both 1 and 2 count as shown. Values other than 0, 1 and 2 send nothing.
			if(dropB==1||dropB==2){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnLiBaoInfoB", "true");  //true显示，false不显示
			}else if(dropB==0){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnLiBaoInfoB", "false");  //true显示，false不显示
			}
		}
		@Override
		public void setPushFlagA(int dropA) {  //礼包A
			if(dropA==1){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnLiBaoInfoA", "true");  //true显示，false不显示
			}else{
				UnityPlayer.UnitySendMessage("SDKInfo", "OnLiBaoInfoA", "false");  //true显示，false不显示
			}
		}
		@Override
		public void setLevelOnePushGift(int gift) {
		}
		@Override
		public void setLessThanOneGift(int giftLevel, int phoneType) {
			// Branch order matters. giftLevel 2 matches whatever phoneType is, while giftLevel 0
			// or 1 match only when phoneType is 1. For example, giftLevel 0 with phoneType 2 falls
			// to the final else and sends 3 and 2.
			if(giftLevel==0&&phoneType==1){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnSpriteGold", "1");//智能黑
				UnityPlayer.UnitySendMessage("SDKInfo", "OnTimeLimitShow", "1");
			}else if(giftLevel==1&&phoneType==1){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnSpriteGold", "2");//智能白
				UnityPlayer.UnitySendMessage("SDKInfo", "OnTimeLimitShow", "2");
			}else if(giftLevel==2){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnSpriteGold", "1");//智能黑
				UnityPlayer.UnitySendMessage("SDKInfo", "OnTimeLimitShow", "2");
			}else{
				UnityPlayer.UnitySendMessage("SDKInfo", "OnSpriteGold", "3");//功能机
				UnityPlayer.UnitySendMessage("SDKInfo", "OnTimeLimitShow", "2");
			}
			// Runs after the branches above, so an unusable SIM overrides what they sent and
			// leaves 1 and 2 as the last values Unity receives.
			if(!TelephoneUtils.getSimUsable(activity)){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnSpriteGold", "1");//智能黑
				UnityPlayer.UnitySendMessage("SDKInfo", "OnTimeLimitShow", "2");
			}
		}
		@Override
		public void setBuy(int buy) {
			// The flag is inverted: buy 1 sends false, and any other value sends true.
			if(buy==1){
				UnityPlayer.UnitySendMessage("SDKInfo", "OnButtonSprite", "false");
			}else{
				UnityPlayer.UnitySendMessage("SDKInfo", "OnButtonSprite", "true");
			}
		}
	};
	private static SDKControler.OtherCb otherCb = new SDKControler.OtherCb() {
		@Override
		public void actGetItems(String actLevel, String isAcquire) {
			// The Unity method name is built by appending actLevel, so each level reaches its own
			// method. For example, actLevel "3" calls OnItme3 with isAcquire as its argument.
			UnityPlayer.UnitySendMessage("SDKInfo", "OnItme"+actLevel, isAcquire);
		}
	};
	
	
	@Override     
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content view is set, so this runs ahead of
		// everything else.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Assigned before setGamePara and SDK registration, because the worker thread and the
		// static callbacks read this field.
		activity = this;
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		// The status bar is hidden when the Unity setting is true or absent, since the default
		// passed here is true.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setGamePara();
		
		// Registration comes last, after Unity already has its parameters. From here on, SDK
		// results arrive through the three static callbacks.
		SDKControler.onCreate(activity, pcbLC,SerConCb,otherCb);
		Log.i("", "apple-onCreate结束");
	} 
	
	/**
	 * Sends fixed text and flags to the Unity object Intro, then starts a worker thread for the
	 * server flag, and finally sends device identifiers through Complain.
	 */
	public void setGamePara(){
		UnityPlayer.UnitySendMessage("Intro", "OnGameName", "快乐酷宝之神奇飞车");//游戏名称
		UnityPlayer.UnitySendMessage("Intro", "OnNumber", "4000000002");//客服电话
		UnityPlayer.UnitySendMessage("Intro", "OnVersions", "");//版本号
		UnityPlayer.UnitySendMessage("Intro", "OnCompany", "");//公司名称
		UnityPlayer.UnitySendMessage("Intro", "OnGameSprite", "1");//1=神奇飞车2=星球大战3=吉他/魔法
		UnityPlayer.UnitySendMessage("Intro", "OnDianXin", "false");//false联通，true电信
		// Runs off the main thread so that showHuoDong does not hold up onCreate. The Unity
		// messages inside are sent from this worker thread.
		new Thread(new Runnable(){
			@Override
			public void run() {
				// The result is read by position. A first character of 1 hides the button, and
				// anything else shows it. The third character is parsed only when the string has
				// at least three characters; for example, "101" gives on_off "1" and newOld 1.
				String showHuoDong = Ed_ShowActive.showHuoDong(activity);
				Log.i("", "apple-huoDong="+Ed_ShowActive.showHuoDong(activity));
				String on_off = showHuoDong.substring(0,1);
				if("1".equals(on_off)){
					Log.i("", "apple-huoDong1");
					UnityPlayer.UnitySendMessage("Intro", "OnHuoDongshow", "false");//机变值为true时活动按钮显示，false不显示
				}else{
					UnityPlayer.UnitySendMessage("Intro", "OnHuoDongshow", "true");//机变值为true时活动按钮显示，false不显示
				}
				if(!(showHuoDong.length()<3)){
					int newOld = Integer.parseInt(showHuoDong.substring(2,3));
					if(newOld == 1){
						Log.i("", "apple-huoDong2");
					}
				}
			}
		}).start();
		Complain();
	}
	
	//支付
	public void order(String paycode){
		Log.i("", "apple-mPaycode="+paycode);
		// Starts payment for the code. The result comes back later through pcbLC, not as a return
		// value.
		SDKControler.pay_LC(UnityPlayerActivity.activity, paycode);
	}
	
	public static void buySuccess(String paycode){
		// PayCode supplies a Unity object name under arg1 and a method name under arg2. That
		// method receives "true" to mark the purchase as unlocked.
		HashMap<String, String> Obj = PayCode.getObjByCode(paycode);
		//解锁，购买成功
		UnityPlayer.UnitySendMessage(Obj.get("arg1"), Obj.get("arg2"), "true");
	}
	public static void buyFailed(String paycode){
	}
	
	//游戏内活动
	public void HuoDong() {
		Log.i("", "apple-HuoDong");
		StartActive.start(activity);
	}
	
	
	//退出
	public void exitGame(){
		Log.i("", "apple-游戏退出");
		// Posts to the UI thread, and exitGame_Game posts again. Either way the dialog is built on
		// the UI thread, whichever thread made the call.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				exitGame_Game();
			}
		});
	}
	
	public void exitGame_Game(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("确定要退出游戏吗?");
				builder.setTitle("提示");
				// The dialog cannot be cancelled, so the back key and outside taps do not close
				// it; the user must pick one of the two buttons.
				builder.setCancelable(false);
				// 确认按钮
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 退出
								dialog.dismiss();
								try {
									// Finishing the activity and then exiting ends the whole
									// process, not just this screen.
									activity.finish();
									System.exit(0);
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Tells the Unity object SDK to continue once the user declines to
								// quit.
								UnityPlayer.UnitySendMessage("SDK", "Continue", "true");
								dialog.dismiss();
							}
						});

				builder.create().show();
			
			}
		});
	}
	
	
	public String getChannelId(){
		// This literal is returned when the metadata lookup throws, for example when no metadata
		// exists. If only the key is missing, Bundle.getString returns null instead.
		String ChannelId = "ChannelId";
		try {
			ApplicationInfo appInfo = this
			          .getPackageManager()
			          .getApplicationInfo(this.getPackageName(),
			          PackageManager.GET_META_DATA);
			ChannelId = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("", "YouMeng-渠道id="+ChannelId);
		return ChannelId;
	}
	
	
	public String getType(){  //获取网络运营商（1：移动 2：联通 3：电信 4：其他）
		String payType ;
		// Converts the id from getProvidersID into a digit string. Id 1, used for an unknown or
		// unreadable SIM, falls to the default and gives "4".
		switch (getProvidersID()) {
		case 5://中国移动
			payType = "1" ;
			break;
		case 6://中国联通
			payType = "2" ;
			break;
		case 7://中国电信
			payType = "3" ;
			break;
		default:
			payType = "4" ;
			break;
		}
		Log.i("", "YouMeng-payType="+payType);
		return payType ;

	}
	
	public static int getProvidersID(){  
		int ProvidersID = 1 ;
		if(getProvidersName().length()>0){
			// The first five digits of the subscriber ID are parsed as an integer and matched
			// against fixed codes. An empty ID skips parsing and keeps 1.
			int operatorCode = Integer.parseInt(getProvidersName().substring(0, 5));
			switch (operatorCode) {
			case 46000://中国移动
			case 46002:
			case 46007:
			case 46020:
				ProvidersID = 5 ;
				break;
			case 46001://中国联通
			case 46006:
				ProvidersID = 6 ;
				break;
			case 46003://中国电信
			case 46005:
				ProvidersID = 7 ;
			break;
			default:
				ProvidersID = 1 ;
				break;
			}
		}else{
			ProvidersID = 1 ;
		}
		return ProvidersID ;
	}
	
	public static String getProvidersName() {  
		String IMSI = "";
		// The subscriber ID is read only when the SIM is ready. Any throwable, such as a missing
		// permission, leaves the empty string.
		if (isCanUseSim()) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				IMSI = telephonyManager.getSubscriberId();
				if (IMSI == null) {
					IMSI = "";
				}
			} catch (Throwable e) {
				
			}
		}

		return IMSI ;
	}

	public static boolean isCanUseSim() {
		boolean isUseSim = false ;
		try {
			TelephonyManager mgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Only SIM_STATE_READY counts. Absent, locked or unknown states, and exceptions, all
			// give false.
			if(TelephonyManager.SIM_STATE_READY == mgr.getSimState()) {
		    	isUseSim = true;
		    }
		} catch (Exception e) {  
			e.printStackTrace();
		}
		return isUseSim ;
	}
	
	// Quit Unity
	@Override
	protected void onDestroy()
	{
		// The player is shut down before the superclass teardown runs.
		mUnityPlayer.quit();
		super.onDestroy();
	}
	// Pause Unity  
	@Override
	protected void onPause()
	{  
		// Pause and resume share the same order: the superclass runs first, then the player.
		super.onPause();
		mUnityPlayer.pause();
	}
	// Resume Unity
	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events are injected here. Single down and up events take normal
		// dispatch and reach onKeyDown and onKeyUp, which forward them to the player.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/*API12*/
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	
	private void Complain(){
		// Sends the IMEI, IMSI, MAC, channel id and version code to SDKInfo as strings.
		// Concatenating with an empty string turns a null identifier into "null".
		PackageInfo pinfo = null;
		try {
			pinfo= getPackageManager().getPackageInfo(getPackageName(),PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("", "apple-VersionCode异常="+e);
		}
		UnityPlayer.UnitySendMessage("SDKInfo", "Isimei", ""+TelephoneUtils.getIMEI(activity));
		UnityPlayer.UnitySendMessage("SDKInfo", "Isimsi", ""+TelephoneUtils.getIMSI(activity));
		UnityPlayer.UnitySendMessage("SDKInfo", "Ismac", ""+Ed_ShowActive.getMacAddress(activity));
		UnityPlayer.UnitySendMessage("SDKInfo", "Ischannelid", ""+TelephoneUtils.getChannelID(activity, "channelId"));
		UnityPlayer.UnitySendMessage("SDKInfo", "Isversion", String.valueOf(pinfo.versionCode));
	}
	
	//求助，投诉，客服电话号码
	public String TouShuPhoneNumber() {
		Log.i("", "apple-GameAndDH");
		return PhoneNumber_KeFu;
	}
	//求助，投诉，客服电话
	public void TouShuPhoneUI(){
		Intent intent;
		try{
			// ACTION_CALL places the call directly instead of opening the dialer. Any failure,
			// such as a missing call permission, is swallowed so the game keeps running.
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+TouShuPhoneNumber()));
			startActivity(intent);
		}catch (Throwable e) {
		}
	}
	//求助，投诉，客服QQ号码
	public String TouShuQQNumber() {
		Log.i("", "apple-GameAndQQ");
		return QQ_KeFu;
	}
	//求助，投诉，客服qq页面
	public void TouShuQQUI(){
		Intent intent;
		try{
			// Opens a custom-scheme URI that carries the support number. If no app handles it,
			// startActivity throws and the error is ignored.
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+TouShuQQNumber()));
			startActivity(intent);
		}catch (Throwable e) {
			
		}
	}
	
	
}
