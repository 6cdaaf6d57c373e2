/*
 * Picks an a_2 implementation from the merged ROM version when constructed, and getDialog returns
 * whatever that delegate's a() yields.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import app.dalletec.RomVersionUtils;

public class DialogProvider {
	
	public com.torviria.widget.dialog.a_2 delegate = null;
	
	public DialogProvider(Context context, int theme) {
		// ROM 13 and later use l_2. Older versions use TorviriaAlertBuilder.
		if (RomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
			delegate = new com.torviria.widget.dialog.l_2(context,theme);
		}else{
			delegate = new TorviriaAlertBuilder(context,theme);
		}
	}
	
	public Dialog getDialog(){
		return delegate.a();
	}
}
