/*
 * Passes the dataMap entry for bitmapId to TextHelper.assertNull.
 */
package com.vivo.livetextsdk.presenter

import app.format.TextHelper

internal fun PhotoPresenter.restoreView(bitmapId: String) {
    TextHelper.assertNull(dataMap.get(bitmapId))
}
