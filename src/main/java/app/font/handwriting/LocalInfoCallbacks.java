/*
 * Passes GetLocalInfoTask results to MakeFontContext, forwarding only the nickname.
 */
package app.font.handwriting;

import com.evmerel.theme.task.GetLocalInfoTask;

public final class LocalInfoCallbacks implements GetLocalInfoTask.Callbacks {

    public final MakeFontContext holder;


    public LocalInfoCallbacks(MakeFontContext holder) {
        this.holder = holder;
    }

    @Override
    public void updateLocalInfo(String nickName, String eBooksCount, String fontsCount) {
        // The ebook and font counts are accepted but not stored.
        holder.setNickName(nickName);
    }

    /**
     * The point view callback does nothing here.
     */
    @Override
    public void updatePointView() {
    }
}
