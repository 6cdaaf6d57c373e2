/*
 * Rx error handler that only writes the throwable's message, prefixed with "error :", to the theme
 * debug log under the DesktopSwitchManager tag.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.apply.utils.DesktopSwitchManager;
import text2.ConcatUtils;
import app.rx.ResultConsumer;

public class DesktopSwitchErrorConsumer implements ResultConsumer<Throwable> {
    public DesktopSwitchErrorConsumer(DesktopSwitchManager manager) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ThemeLog.debug("DesktopSwitchManager", ConcatUtils.newBuilderWith("error :")
                .append(throwable.getMessage()).toString());
    }
}
