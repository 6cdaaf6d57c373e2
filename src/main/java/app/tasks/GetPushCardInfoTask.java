/*
 * Callable that returns the first message of the list it holds, or null when the list is null or
 * empty. The list is kept by reference, not copied.
 */
package app.tasks;

import com.evmerel.theme.bean.MsgItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

//　用于获取一个 Push 窗格
public final class GetPushCardInfoTask implements Callable<MsgItem> {
    public final ArrayList msgItems;

    public GetPushCardInfoTask(ArrayList<MsgItem> msgItems) {
        this.msgItems = msgItems;
    }

    @Override
    public MsgItem call() {
        ArrayList arrayList = this.msgItems;
        return arrayList != null && arrayList.size() > 0 ? (MsgItem) arrayList.get(0) : null;
    }
}
