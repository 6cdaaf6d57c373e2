/*
 * Returns the first message of the list given at construction, or null for a null or empty list.
 * The list is held by reference and read only when call runs.
 */
package app.tasks;

import com.evmerel.theme.bean.MsgItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 查询推送卡片
 */
public class PushCardInfoCallable implements Callable<MsgItem> {
    public ArrayList<MsgItem> msgList = null;

    public PushCardInfoCallable(ArrayList<MsgItem> list) {
        msgList = list;
    }

    @Override
    public MsgItem call() throws Exception {
        return msgList != null && msgList.size() > 0 ? msgList.get(0) : null;
    }
}
