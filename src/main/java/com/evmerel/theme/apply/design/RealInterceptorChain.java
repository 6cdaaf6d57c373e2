/*
 * One link of the interceptor chain: it holds the shared list, its own position, params and a
 * progress listener. Calling proceed builds the link for the next position, reports this
 * position's progress, then hands that next link to the current interceptor. Progress is the share
 * of nodes reached so far. It is tagged with an item type found by testing the wrapped Apply's
 * class, and with whether the previous node wraps a system style apply.
 */
package com.evmerel.theme.apply.design;

import android.content.Context;

import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.all_apply.AllClockApply;
import com.evmerel.theme.apply.all_apply.AllFontApply;
import com.evmerel.theme.apply.all_apply.AllUnLockApply;
import com.evmerel.theme.apply.constants.ApplyItemTypeConstants;
import com.evmerel.theme.apply.official.impl.CardApply;
import com.evmerel.theme.apply.official.impl.EditerThemeTempleWallpaperApply;
import com.evmerel.theme.apply.official.impl.FlipApply;
import com.evmerel.theme.apply.official.impl.PhoneCallSkinApply;
import com.evmerel.theme.apply.official.impl.SystemStyleApply;
import com.evmerel.theme.apply.official.impl.TailApply;
import com.evmerel.theme.apply.official.impl.ThemeWallpaperApply;
import com.evmerel.theme.apply.official.impl.TryEndApply;
import com.evmerel.theme.apply.theme.impl.ControlCenterApply;
import com.evmerel.theme.apply.theme.impl.FileOperationInterceptor;
import com.evmerel.theme.apply.theme.impl.ThirdNotifyApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeDesktopApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeFlipApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeIconApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeLockWallpaperApply;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {
    private static final String TAG = "RealInterceptorChain";
    private final Context context;
    private final ChainListener listener;

    private final List<Interceptor> interceptors;
    private final int index;
    private ChainParams mChainParams;

    public RealInterceptorChain(Context context, List<Interceptor> interceptors, int index, ChainParams chainParams, ChainListener listener) {
        this.context = context;
        this.interceptors = interceptors;
        this.index = index;
        mChainParams = chainParams;
        this.listener = listener;
    }

    /**
     * Tests run in this order and the first match wins; an Apply of none of these types is
     * reported as a file operation.
     */
    private ApplyItemTypeConstants getApplyItemType(Apply apply) {
        if (apply instanceof FileOperationInterceptor) {
            return ApplyItemTypeConstants.FILE_OPERATION_APPLY;
        }if (apply instanceof SystemStyleApply) {
            return ApplyItemTypeConstants.SYSTEM_STYLE_APPLY;
        }if (apply instanceof ThirdThemeIconApply) {
            return ApplyItemTypeConstants.THIRD_THEME_ICON_APPLY;
        }if (apply instanceof ControlCenterApply) {
            return ApplyItemTypeConstants.CONTROL_CENTER_APPLY;
        }if (apply instanceof TryEndApply) {
            return ApplyItemTypeConstants.TRY_END_APPLY;
        }if (apply instanceof ThemeWallpaperApply) {
            return ApplyItemTypeConstants.THEME_WALLPAPER_APPLY;
        }if (apply instanceof EditerThemeTempleWallpaperApply) {
            return ApplyItemTypeConstants.EDITOR_THEME_TEMPLE_WALLPAPER_APPLY;
        }if (apply instanceof ThirdThemeDesktopApply) {
            return ApplyItemTypeConstants.THIRD_THEME_DESKTOP_APPLY;
        }if (apply instanceof ThirdThemeLockWallpaperApply) {
            return ApplyItemTypeConstants.THIRD_THEME_LOCK_WALLPAPER_APPLY;
        }if (apply instanceof AllUnLockApply) {
            return ApplyItemTypeConstants.ALL_UNLOCK_APPLY;
        }if (apply instanceof AllClockApply) {
            return ApplyItemTypeConstants.ALL_CLOCK_APPLY;
        }if (apply instanceof AllFontApply) {
            return ApplyItemTypeConstants.ALL_FONT_APPLY;
        }if (apply instanceof PhoneCallSkinApply) {
            return ApplyItemTypeConstants.PHONE_CALL_SKIN_APPLY;
        }if (apply instanceof CardApply) {
            return ApplyItemTypeConstants.CARD_APPLY;
        }if (apply instanceof FlipApply) {
            return ApplyItemTypeConstants.FLIP_APPLY;
        }if (apply instanceof ThirdThemeFlipApply) {
            return ApplyItemTypeConstants.THIRD_THEME_FLIP_APPLY;
        }if (apply instanceof ThirdNotifyApply) {
            return ApplyItemTypeConstants.THIRD_NOTIFY_APPLY;
        }if (apply instanceof TailApply) {
            return ApplyItemTypeConstants.TAIL_APPLY;
        }
        return ApplyItemTypeConstants.FILE_OPERATION_APPLY;
    }
    /**
     * Both lookups cast to ApplyWrapper, so every interceptor in the list must be one; at index 0
     * there is no previous node and the flag is false.
     */
    private void processing() {
        // 前一个节点是否为系统样式应用
        boolean systemStyleEnable = index - 1 >= 0 ? ((ApplyWrapper) interceptors.get(index - 1)).getApply() instanceof SystemStyleApply : false;

        Apply apply = ((ApplyWrapper) interceptors.get(index)).getApply();
        // Multiplying by 1.0 keeps the division in floating point before the cast truncates. With
        // 4 nodes, index 0 gives 25 and index 3 gives 100; with 3 nodes, index 0 gives 33.
        int currentProgress = (int) ((index + 1) * 1.0 / interceptors.size() * 100);
        ThemeLog.i(TAG, "chain update progress: " + currentProgress + ", "
                + " index : " +  index
                + ", "
                + " interceptor size : " + interceptors.size()
                + ", "
                + " interceptors name : " + apply
        );
        // This progress response goes only to the listener, never back through proceed.
        Response response = new Response(1, currentProgress, systemStyleEnable);
        response.applyItemType = getApplyItemType(apply);
        listener.processing(response);
    }

    @Override
    public Context context() {
        return context;
    }
    @Override
    public ChainParams getParams() {
        // A null value is replaced by a default stored in this link alone. Other links keep their
        // own reference, so only params passed in non-null are shared by every link.
        return mChainParams == null ? mChainParams = new ChainParams() : mChainParams;
    }

    @Override
    public Response proceed() {

        // Past the last interceptor there is nothing to run, so the final node must not call
        // proceed on the link it receives.
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }

        // The next link shares the list, params and listener and differs only by index.
        RealInterceptorChain next = new RealInterceptorChain(context, interceptors, index + 1, mChainParams, listener);
        // Progress is reported before the interceptor runs, so a node counts as reached even if it
        // then fails.
        processing(); // 执行当前节点前，把当前进度同步给监听者
        Interceptor interceptor = interceptors.get(index);
        // The interceptor decides whether later nodes run by calling proceed on next; its response
        // is what this call returns.
        Response response = interceptor.intercept(next);

        ThemeLog.i(TAG, "chain response: " + response.isSuccess() + "  at index : " + index);

        return response;
    }
}
