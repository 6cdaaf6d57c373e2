package com.evmerel.theme.label;

import com.evmerel.theme.bean.PreviewTagItem;

/**
 * Told when a preview label is tapped: the tapped tag and its position in the label list.
 */
public interface LabelListener {
    void onLabelSelecet(PreviewTagItem item, int position);
}
