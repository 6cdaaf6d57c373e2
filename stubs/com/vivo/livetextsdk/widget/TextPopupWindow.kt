// Stands in for the LiveText SDK's plain text popup, which a BACK key closes.
package com.vivo.livetextsdk.widget

import android.content.Context
import android.widget.PopupWindow

open class TextPopupWindow(context: Context) : PopupWindow(context)
