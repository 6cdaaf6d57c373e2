/*
 * Receives the sorted message list from GetMsgTask on the UI thread.
 */
package theme.msgfetch;

import com.evmerel.theme.bean.MsgItem;

import java.util.ArrayList;

public interface MsgListCallback {
	public void updateMsgList(ArrayList<MsgItem> list);
}
