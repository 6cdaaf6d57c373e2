/*
 * Fills the accessibility node that TalkBack reads for one view, using an AccessibilityInfo and
 * picking a layout by its type. Types 0 and unknown types get default state and actions, 1 gets a
 * selected or not-selected prefix, 2 a theme item summary, 3 an image position, 4 wallpaper swipe
 * hints, 5 a collect toggle read from the view tag, and 6 download progress. Each pass starts from
 * the framework defaults through super, then replaces the description and adds or removes click
 * and long-click actions with custom labels. Description parts are joined with "-" and the text
 * comes from resources.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.PaymentExService;

import router.ServiceLocator;

public final class TalkBackDelegate extends AccessibilityDelegateCompat {
    /**
     * May be null; in that case the node keeps only the framework defaults.
     */
    public final AccessibilityInfo itemInfo;

    public TalkBackDelegate(AccessibilityInfo info) {
        itemInfo = info;
    }

    /**
     * Node selection mirrors itemInfo.isChecked, and the node is marked enabled whatever the
     * view's state. The description and role are replaced only when flagged; otherwise the values
     * from super stay.
     */
    public final void updateDefaultAccessibilityInfo(View host, AccessibilityNodeInfoCompat info) {
        AccessibilityInfo itemInfo = this.itemInfo;
        info.setSelected(itemInfo.isChecked());
        if (itemInfo.isHasContentDescription()) {
            info.setContentDescription(itemInfo.getContentDescription());
        }
        info.setEnabled(true);
        if (itemInfo.isHasClassName()) {
            info.setRoleDescription(itemInfo.getClassName());
        }
        if (itemInfo.isHasClick()) {
            // The view's own selected state decides this, not the node flag set above. A selected
            // view gets no labelled click action but keeps any click action super added.
            if (!host.isSelected()) {
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK, itemInfo.getClickLabel()));
            }
        } else {
            // Without the click flag, both the clickable state and the action are cleared, so
            // TalkBack offers no double-tap.
            info.setClickable(false);
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        }
        ThemeLog.d("TalkBackDelegateCompat", "updateDefaultAccessibilityInfo: " + itemInfo.getClassName());
        // Long click follows the same add-or-clear rule as click, with its own label and no
        // selection check.
        if (itemInfo.isHasLongClick()) {
            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_LONG_CLICK, itemInfo.getLongClickLabel()));
        } else {
            info.setLongClickable(false);
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // Super runs first so that the view's real selected, checked and action state is in the
        // node before the code below reads or replaces it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        AccessibilityInfo itemInfo = this.itemInfo;
        if (itemInfo == null) {
            return;
        }
        switch (itemInfo.getType()) {
            case 0:
                updateDefaultAccessibilityInfo(host, info);
                break;
            case 1:
                StringBuilder contentDes = new StringBuilder();
                // Reads the state that super copied from the view. A selected or checked item gets
                // the selected phrase and loses its click action; for example, a checked item
                // described as Blue reads "<selected phrase>,Blue".
                if (info.isSelected() || info.isChecked()) {
                    contentDes.append(StringResUtils.getString(R.string.speech_text_selected));
                    contentDes.append(",");
                    info.setClickable(false);
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                } else {
                    contentDes.append(StringResUtils.getString(R.string.speech_text_no_selected));
                    contentDes.append(",");
                }

                if (itemInfo.isHasContentDescription()) {
                    contentDes.append(itemInfo.getContentDescription());
                }
                // Without the description flag, the description is only the state phrase and its
                // comma.
                info.setContentDescription(contentDes);

                if (itemInfo.isHasClassName()) {
                    info.setRoleDescription(itemInfo.getClassName());
                }

                // A selected node already lost its click action above, so the labelled click is
                // re-added only for unselected items.
                if (itemInfo.isHasClick() && !info.isSelected()) {
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_CLICK, itemInfo.getClickLabel()));
                    info.setClickable(true);
                } else {
                    info.setClickable(false);
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                }

                // Cleared after the checks above because the state is already spoken in the
                // prefix; any later read of isSelected on this node sees false.
                info.setSelected(false);

                if (itemInfo.isHasLongClick()) {
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_LONG_CLICK, itemInfo.getLongClickLabel()));
                } else {
                    info.setLongClickable(false);
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
                }
                break;
            case 2:
                // A null theme item leaves the node with the defaults from super.
                ThemeItemSnapshot themeItem = itemInfo.getThemeItem();
                if (themeItem != null) {
                    StringBuilder accessibilityDesc = new StringBuilder();
                    // When no category name is mapped (id 0), category 13 uses the
                    // behavior-wallpaper label and any other category uses the theme tab label.
                    int mainNameId = ResListUtils.getResMainNameResId(themeItem.getCategory());
                    if ((0 == mainNameId) && 13 == themeItem.getCategory()) {
                        mainNameId = R.string.behavior_wallpaper;
                    } else if (0 == mainNameId) {
                        mainNameId = R.string.tab_theme;
                    }
                    // Builds "<category>-<name>-<price><status>-". The name and its dash are
                    // skipped when the name is empty, and the price text gets no dash of its own.
                    accessibilityDesc.append(StringResUtils.getString(mainNameId)).append("-");
                    if (!TextUtils.isEmpty(themeItem.getName())) {
                        accessibilityDesc.append(themeItem.getName()).append("-");
                    }
                    // The price text comes from the payment service found at runtime; if none is
                    // registered, the price is left out.
                    PaymentExService service = ServiceLocator.getService(PaymentExService.class);
                    if (service != null) {
                        accessibilityDesc.append(service.getTalkBackPriceStr(themeItem));
                    }
                    // Downloading with state 1 gives the pause phrase formatted with the progress,
                    // and any other downloading state gives the downloading phrase. When not
                    // downloading, only an item in use adds the applying phrase.
                    if (themeItem.isDownloading() && themeItem.getDownloadState() == 1) {
                        accessibilityDesc.append(String.format(StringResUtils.getString(R.string.barrier_free_audio_pause), themeItem.getProgress())).append("-");
                    } else if (themeItem.isDownloading()) {
                        accessibilityDesc.append(StringResUtils.getString(R.string.description_text_downloading)).append("-");
                    } else if (!themeItem.isDownloaded() || themeItem.isUsage()){
                        if (themeItem.isUsage()) {
                            accessibilityDesc.append(StringResUtils.getString(R.string.barrier_free_audio_applying)).append("-");
                        }
                    }
                    info.setContentDescription(accessibilityDesc);
                    // Here click is only added, never cleared, and unlike type 1 it ignores
                    // selection.
                    if (itemInfo.isHasClick()) {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_CLICK, itemInfo.getClickLabel()));
                    }

                    if (itemInfo.isHasLongClick()) {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_LONG_CLICK, itemInfo.getLongClickLabel()));
                    } else {
                        info.setLongClickable(false);
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
                    }
                }

                break;
            case 3:
                ThemeItemSnapshot themeItemSnapshot = itemInfo.getThemeItem();
                if (themeItemSnapshot != null) {
                    StringBuilder accessibilityDesc = new StringBuilder();
                    int mainNameId = ResListUtils.getResMainNameResId(themeItemSnapshot.getCategory());
                    if ((0 == mainNameId) && 13 == themeItemSnapshot.getCategory()) {
                        mainNameId = R.string.behavior_wallpaper;
                    } else if (0 == mainNameId) {
                        mainNameId = R.string.tab_theme;
                    }
                    // The category name is spoken only at position 1. For example, position 1 of 3
                    // reads "<category>-<image>-" followed by the position phrase formatted with 1
                    // and 3, while position 2 skips the category.
                    if (itemInfo.getPosition() == 1) {
                        if (0 != mainNameId) {
                            accessibilityDesc.append(StringResUtils.getString(mainNameId)).append("-");
                        }
                    }
                    accessibilityDesc.append(StringResUtils.getString(R.string.image)).append("-")
                            .append(String.format(ThemeApp.getInstance().getResources().getString(R.string.barrier_free_audio_fix_current), "" + itemInfo.getPosition(), "" +itemInfo.getSize()));
                    info.setContentDescription(accessibilityDesc);
                    // Reporting the plain View class replaces the class super took from the host,
                    // so TalkBack speaks no widget type for this node.
                    info.setClassName(View.class.getName());
                    if (itemInfo.isHasClick()) {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_CLICK, itemInfo.getClickLabel()));
                    }
                    if (itemInfo.isHasLongClick()) {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_LONG_CLICK, itemInfo.getLongClickLabel()));
                    } else {
                        info.setLongClickable(false);
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
                    }
                }

                break;
            case 4:
                // The description is the wallpaper and image words joined with no separator.
                StringBuilder accessibilityDesc = new StringBuilder();
                ThemeItemSnapshot themeItem4 = itemInfo.getThemeItem();
                accessibilityDesc.append(StringResUtils.getString(R.string.wallpaper)).append(StringResUtils.getString(R.string.image));
                info.setContentDescription(accessibilityDesc);

                // The click action, labelled with the activate phrase, is added whatever the click
                // flag says.
                String activateString = StringResUtils.getString(R.string.speech_text_activate);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK, activateString));

                // The long-click label lists the swipe hints: both give "<slide>-<show more>", and
                // vertical only gives "-<show more>". With neither, no long-click action is added
                // here.
                if (themeItem4.isCanHorSwipe() || themeItem4.isCanVerSwipe()) {
                    // A new builder is used, so the description set above is not changed by the
                    // label text.
                    accessibilityDesc = new StringBuilder();
                    if (themeItem4.isCanHorSwipe()) {
                        accessibilityDesc.append(StringResUtils.getString(R.string.barrier_free_audio_slide));
                    }
                    if (themeItem4.isCanVerSwipe()) {
                        accessibilityDesc.append("-");
                        accessibilityDesc.append(StringResUtils.getString(R.string.barrier_free_audio_double_show_more));
                    }
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfo.ACTION_LONG_CLICK, accessibilityDesc));
                }

                break;
            case 5:
                // The host's tag holds the collected state as a Boolean; any other tag, or no tag,
                // leaves the defaults.
                Object view = host.getTag();
                if (view != null && view instanceof Boolean) {
                    Boolean isCollected = (Boolean)view;
                    if (itemInfo.isHasContentDescription()) {
                        // A collected item is described with the remove-collect text and an
                        // uncollected one with the collect text.
                        String contentDescription = StringResUtils.getString(isCollected ? R.string.str_remove_collect : R.string.str_collect);
                        info.setContentDescription(contentDescription);
                    }
                    if (itemInfo.isHasClassName()) {
                        info.setRoleDescription(itemInfo.getClassName());
                    }

                    if (itemInfo.isHasClick()) {
                        StringBuilder label = new StringBuilder();
                        // A collected item's click label is the cancel word followed by the
                        // collect word; an uncollected item's label is just the collect word.
                        if(isCollected){
                            label.append(StringResUtils.getString(R.string.cancel)).append(StringResUtils.getString(R.string.str_collect));
                        } else {
                            label.append(StringResUtils.getString(R.string.str_collect));
                        }
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_CLICK, label));
                    }
                    // Unlike the other cases, no flag here removes click or long-click actions
                    // that super added.
                    if (itemInfo.isHasLongClick()) {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_LONG_CLICK, itemInfo.getLongClickLabel()));
                    }
                }

                break;
            case 6:
                ThemeItemSnapshot themeItem5 = itemInfo.getThemeItem();
                if (null != themeItem5) {
                    StringBuilder description = new StringBuilder();
                    // Any state other than downloading is spoken as paused.
                    if (themeItem5.isDownloading()) {
                        description.append(StringResUtils.getString(R.string.description_text_downloading)).append("-");
                    }else{
                        description.append(StringResUtils.getString(R.string.talkback_paused)).append("-");
                    }
                    // The progress value both picks the plural form and fills in the count. For
                    // example, progress 45 while downloading reads "<downloading>-<45 progress
                    // phrase>," followed by the item description if it is flagged.
                    description.append(ThemeApp.getInstance().getResources().getQuantityString(R.plurals.description_text_download_progress, themeItem5.getProgress(),
                            themeItem5.getProgress())).append(",");

                    if (itemInfo.isHasContentDescription()) {
                        description.append(itemInfo.getContentDescription());
                    }
                    info.setContentDescription(description);

                    if (itemInfo.isHasClassName()) {
                        info.setRoleDescription(itemInfo.getClassName());
                    }
                    if (itemInfo.isHasClick()) {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_CLICK, itemInfo.getClickLabel()));
                    }

                    if (itemInfo.isHasLongClick()) {
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_LONG_CLICK, itemInfo.getLongClickLabel()));
                    } else {
                        info.setLongClickable(false);
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
                    }
                }
                break;
            // Unknown types fall back to the type 0 handling.
            default:
                updateDefaultAccessibilityInfo(host, info);
                break;
        }
    }
}
