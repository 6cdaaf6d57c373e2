/*
 * Shows short toasts through one reused static Toast, so a new message replaces the one on screen
 * instead of queueing. A repeat of the last message is shown again only when the gap since the
 * previous call exceeds Toast.LENGTH_SHORT.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	
	private static Toast sToast = null;

    private static long lastShowedTime = 0;
    private static String lastMsg;

    public static void cancelToast(){
        if(sToast != null) sToast.cancel();
    }
	
	public static void showToast(Context context, String info){

		long time = System.currentTimeMillis();
		
		if(sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), info,
                    Toast.LENGTH_SHORT);
            sToast.show();
        } else {
		  // lastShowedTime is updated on every call, including repeats that are not shown.
		  if (info.equals(lastMsg)) { //same as last text
			  if (time - lastShowedTime > Toast.LENGTH_SHORT) { //allow toast display again
				  sToast.show();
	        }
		  } else {
			  lastMsg = info;
			  sToast.setText(info);
			  sToast.show();
		  }
        }
		
		lastShowedTime = time;
	}
	
	public static void showToast(Context c, int strId) {
	    showToast(c, c.getString(strId));
	}
	
}
