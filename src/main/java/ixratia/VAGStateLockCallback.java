/*
 * Reacts to the first render of the page-type-5 view by syncing the views for page types 3, 7, 9
 * and 6 from it. For each target view that exists, follows state and has a file, it copies the
 * page-type-5 view's file into the target when both template ids match, then requests a render.
 * Whenever both views exist, the lock-first-render-finished flag is set on both. A missing
 * page-type-5 view only causes error logs, and a missing target view still sets that flag on the
 * page-type-5 view.
 */
package ixratia;

import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.layer.VAGFile;

public final class VAGStateLockCallback implements VAGBaseView.LockRenderCallback
{
    public final VAGState state;
    
    public VAGStateLockCallback(final VAGState state) {
        this.state = state;
    }
    
    @Override
    public final void firstRenderFinished() {
        // Targets are handled in this order, and a missing view for one type does not stop the
        // others.
        final int[] pageTypes = { 3, 7, 9, 6 };
        final VAGBaseView lockView = MgrUtils.getVAGSurfaceView(this.state, 5);
        final int length = pageTypes.length;
        for (int index = 0; index < length; index++) {
            final int pageType = pageTypes[index];
            final VAGBaseView view = MgrUtils.getVAGSurfaceView(this.state, pageType);
            final String message = "mLockRenderCallback firstRenderFinished pageType:" + pageType + ", index:" + index + ", v:" + view;
            MgrVLog.d("VAGState", message);
            // The page-type-5 view is fetched once before the loop, so when it is null all four
            // iterations only log and no flag is set.
            if (lockView == null) {
                MgrVLog.e("VAGState", "mLockRenderCallback firstRenderFinished vLock is null");
            }
            else if (view == null) {
                lockView.setLockFirstRenderFinished(true);
                MgrVLog.e("VAGState", "mLockRenderCallback firstRenderFinished view is null, index:" + index + ", vLock:" + lockView);
            }
            else {
                // Comparing, copying, flagging and rendering happen under the target view's sync
                // object, which excludes any other code that synchronizes on that same object.
                synchronized (view.getSyncObj()) {
                    final VAGFile lockFile = lockView.getFile();
                    final VAGFile adFile = view.getFile();
                    if (view.getFollowState() && lockFile != null && adFile != null) {
                        final String fromTemplateId = lockFile.getTemplateId();
                        final String toTemplateId = adFile.getTemplateId();
                        // Copying needs both ids non-null and equal; a null id on either side goes
                        // to the else branch, which sets both flags without copying.
                        if (fromTemplateId != null && toTemplateId != null && toTemplateId.equals(fromTemplateId)) {
                            adFile.copyFrom(lockFile);
                            view.setLockFirstRenderFinished(true);
                            lockView.setLockFirstRenderFinished(true);
                            MgrVLog.d("VAGState", "mLockRenderCallback firstRenderFinished requestRender, pageType:" + pageType);
                            view.render();
                        }
                        else {
                            view.setLockFirstRenderFinished(true);
                            lockView.setLockFirstRenderFinished(true);
                            MgrVLog.w("VAGState", "mLockRenderCallback firstRenderFinished templateId not equal, fromTemplateId:" + fromTemplateId + ", toTemplateId:" + toTemplateId);
                        }
                    }
                    else {
                        view.setLockFirstRenderFinished(true);
                        lockView.setLockFirstRenderFinished(true);
                        MgrVLog.e("VAGState", "mLockRenderCallback firstRenderFinished not copyFrom and requestRender, viewType:" + view.getViewType() + ", selectType:" + view.getSelectType() + ", lockFile:" + lockFile + ", adFile:" + adFile);
                    }
                }
            }
        }
    }
}
