/*
 * Shows the activity portal page in a web dialog when the device is online, and otherwise an alert
 * asking the player to connect. start may be called from any thread, because the work is handed to
 * the activity's UI thread, where dialogs must be built.
 */
package com.PRILEVO;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class StartActive {
	public static void start(Activity activity) {
		// runOnUiThread runs the page at once when already on the UI thread and posts it
		// otherwise. This is why tests idle the main looper before they look for the dialog.
		activity.runOnUiThread(new ShowActivityPage(activity));
	}

	// Shows the activity page, or the offline alert; start runs it on the UI thread.
	private static class ShowActivityPage implements Runnable{
		private final Activity activity;
		ShowActivityPage(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			try {				
		        // Online: show the activity page; offline: ask the user to connect
		        if (NetStateManager.isOnline(activity)) {
		            // The page URL carries the channelId meta-data, the IMSI and ProID=24, in that
		            // order. ActivityPageTest checks this exact string.
		            WebViewDialog webViewDialog = new WebViewDialog(
		                    activity,"http://app.activity-portal.example:9448/allAct/index.php?ChannelID="+TelephoneUtils.getChannelID(activity,"channelId")+"&imsi="+TelephoneUtils.getIMSI(activity)+"&ProID=24");
		            
					Log.i("","apple-"+"活动-=http://app.activity-portal.example:9448/allAct/index.php?ProID=24&imsi="+TelephoneUtils.getIMSI(activity)+"&ChannelID="+TelephoneUtils.getChannelID(activity, "channelId"));
		            webViewDialog.show();
		        } else {							
		        	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("你的手机处于断网状态，请连网");
                    // Neither button does anything beyond the dismissal that every AlertDialog
                    // button brings.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();	        	
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}	
		
		}
		
	}
}
