/*
 * Broadcast receiver that, when the IME input method action arrives, opens the system image picker
 * from the listener's fragment so the chosen image returns to that fragment. It returns early for
 * lite theme-install intents, null intents, empty actions, other actions, a disabled pick flag or
 * a fragment that is not attached. When the skin-create permission jump is supported and
 * jumpJoviInputCreatePermission returns true, that path handles the broadcast instead of the
 * picker.
 */
package com.evmerel.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * Broadcast receiver for the IME input method action; opens the image picker.
 */
public final class ImeInputPickReceiver extends BroadcastReceiver {
    public final InputMethodResetClickListener listener;
    /**
     * Fixed at construction; when false, even the matching action is ignored.
     */
    public final boolean allowImePick;

    public ImeInputPickReceiver(InputMethodResetClickListener listener, boolean allowImePick) {
        this.listener = listener;
        this.allowImePick = allowImePick;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            ThemeLog.v("ResListFirstLevelFragment", "onReceive intent null");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.v("ResListFirstLevelFragment", "onReceive action empty .");
            return;
        }
        // Check skin create permission first
        if (BusinessAbilityHelper.isSupportJumpSkinCreatePermission()
                && ThemeUtils.jumpJoviInputCreatePermission(context)) {
            return;
        }
        if (!TextUtils.equals(action, BusinessAbilityHelper.getImeInputMethodAction())
                || !allowImePick) {
            return;
        }
        InputMethodResetClickListener owner = this.listener;
        // startActivityForResult throws on a fragment that is not attached, so the receiver stops
        // here instead.
        if (!owner.fragment.isAdded()) {
            return;
        }
        if (BusinessAbilityHelper.isSupportJumpSkinCreatePermission()
                && ThemeUtils.jumpJoviInputCreatePermission(context)) {
            return;
        }
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 12 is what the fragment's onActivityResult must match to receive the picked
        // image.
        owner.fragment.startActivityForResult(innerIntent, 12);
    }
}
