/*
 * Per-element consumer whose three captured arguments change meaning by kind. Kind 0 treats them
 * as a ThemeItem, a list and a MutableLiveData and handles one accepted list item; any other kind
 * treats them as a text, a counter and a String-to-Integer map and sums the values of keys found
 * in the text.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class MultiArgConsumer implements Consumer {
    public final int kind;
    public final Serializable firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public MultiArgConsumer(int i, Serializable serializable, Object obj, Object obj2) {
        this.kind = i;
        this.firstArg = serializable;
        this.secondArg = obj;
        this.thirdArg = obj2;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.thirdArg;
        Object obj3 = this.secondArg;
        Serializable serializable = this.firstArg;
        switch (i) {
            case 0:
                ThemeItem themeItem = (ThemeItem) serializable;
                List list = (List) obj3;
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) obj2;
                ThemeItem themeItem2 = (ThemeItem) obj;
                // The captured item's resource type decides: type class 3 removes the accepted
                // item from the list, any other keeps it but resets its download flags and clears
                // its path.
                if (CommonUtils2.getResTypeClass(themeItem) == 3) {
                    list.remove(themeItem2);
                } else {
                    themeItem2.setFlagDownload(false);
                    themeItem2.setFlagDownloading(false);
                    themeItem2.setBookingDownload(false);
                    themeItem2.setPath("");
                }
                // setValue must be called on the main thread, as LiveData requires.
                liveData.setValue(list);
                return;
            default:
                String str = (String) serializable;
                AtomicInteger atomicInteger = (AtomicInteger) obj3;
                HashMap<String, Integer> hashMap = (HashMap) obj2;
                String str2 = (String) obj;
                // Example: text "ab,cd" and map {ab=2, x=5}; accepting "ab" adds 2 to the counter,
                // accepting "x" adds nothing.
                if (str.contains(str2)) {
                    atomicInteger.addAndGet(hashMap.get(str2).intValue());
                    return;
                }
                return;
        }
    }
}
