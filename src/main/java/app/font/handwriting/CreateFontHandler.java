/*
 * Drives a create-font page from messages handled on the looper of the thread that builds this
 * handler. Code 1002 hides the list's loading view and redraws the list, 1001 resumes the task for
 * the handwriting being made, and 1003 restarts loading of the font list.
 */
package app.font.handwriting;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.utils.ThreadManager;

import java.util.ArrayList;

public final class CreateFontHandler extends Handler {

    public final CreateFontFragment fragment;

    public CreateFontHandler(CreateFontFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                fragment.adapter.showLoadingView(false);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 1001:
                fragment.resumeRunningTask(fragment.makeFontContext.getMakingHandWriting());
                break;
            case 1003:
                CreateFontFragment _this = fragment;
                // Runs only when both flags are set, and clears both before posting, so a repeated
                // 1003 starts no second load until both are set again.
                if (_this.pendingRefresh && _this.loadingMore) {
                    _this.loadingMore = false;
                    _this.pendingRefresh = false;
                    ArrayList list = _this.cachedList;
                    if(_this.pendingTask != null) {
                        // The old task's callback is reset before any cancel, and a task already
                        // cancelled is not cancelled again.
                        _this.pendingTask.resetCallback();
                        if(!_this.pendingTask.isCancelled()) {
                            _this.pendingTask.cancel(true);
                        }
                    }
                    _this.pendingTask = new GetFontListTask(list, _this.loadInfo.localList, _this);
                    ThreadManager.getInstance().postTask(_this.pendingTask, null);
                }
                break;
        }
    }
}
