package app.dispatch2;

import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CollectViewCallback;
import com.evmerel.theme.utils.NumberFormatUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * The immersive preview's collect answer: the page's item, button frame and count follow the new
 * state, the lists behind take the change (event 16, as the other previews send it), and the
 * activity's cancel list (package ids uncollected here, which the list behind takes as its
 * result) gains or drops the item, as CollectStateListener does for the lite preview.
 */
public final class ImmersionCollectStateListener implements CollectViewCallback {
    public final ImmersionResBasePreview preview;

    public ImmersionCollectStateListener(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean updateCollectView(boolean isCollect, ThemeItem answered, int position) {
        ThemeItem item = preview.themeItem;
        if (item == null) return false;
        if (item.getCollectState() != isCollect) {
            item.setCollectionNum(Math.max(0L, item.getCollectionNum() + (isCollect ? 1 : -1)));
        }
        item.setCollectState(isCollect);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.evmerel.theme.eventbus.ResChangedEventMessage(16, item));
        showCollect(isCollect);
        if (preview.getActivity() instanceof ImmersionResPreviewActivity) {
            ArrayList<String> cancelIdList = ((ImmersionResPreviewActivity) preview.getActivity()).getCancelIdList();
            cancelIdList.remove(item.getPackageId());
            if (!isCollect) cancelIdList.add(item.getPackageId());
        }
        return true;
    }

    /** The button frame, count and TalkBack text show the item's state; also for a collect made on another page. */
    public void showCollect(boolean isCollect) {
        ThemeItem item = preview.themeItem;
        preview.updateAnimationFrame(true, isCollect);
        if (preview.collectNumText != null) {
            preview.collectNumText.setText(NumberFormatUtils.getCollectNum(item.getCollectionNum(), ThemeUtils.sLocale));
        }
        // TalkBack's text follows the new state and count, worded as initActionButtons words it.
        android.content.res.Resources res = com.evmerel.theme.ThemeApp.getInstance().getResources();
        String count = res.getString(R.string.collect_num) + item.getCollectionNum() + res.getString(R.string.speech_text_button);
        if (isCollect) {
            AccessibilityUtils2.setPlainTextDesc(preview.collectLayout, res.getString(R.string.str_remove_collect) + count + res.getString(R.string.speech_click_twice_to_view_cancel));
        } else {
            AccessibilityUtils2.setDoubleTapDesc(preview.collectLayout, res.getString(R.string.str_collect) + (item.getCollectionNum() > 0 ? count : ""));
        }
    }

    @Override
    public void reportCollectFail(String message) {
    }
}
