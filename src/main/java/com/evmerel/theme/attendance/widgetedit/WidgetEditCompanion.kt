package com.evmerel.theme.attendance.widgetedit

import android.os.Bundle

class WidgetEditCompanion {
        /**
         * Reads and writes the static flag on WidgetEditDialogFragment, so every companion shares
         * one value.
         */
        var isPanelShowing: Boolean
            get() = WidgetEditDialogFragment.panelShowing
            set(value) {
                WidgetEditDialogFragment.panelShowing = value
            }

        /**
         * The bundle keys must match the ones the fragment reads back. Note that height comes
         * before width in this parameter list.
         */
        fun newInstance(
            editorPath: String?,
            widgetId: String?,
            widgetHeight: Int,
            widgetWidth: Int,
            fontContent: String?,
            editType: Int,
        ): WidgetEditDialogFragment {
            return WidgetEditDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_path", editorPath)
                    putString("arg_container_widget_id", widgetId)
                    putInt("arg_height_num", widgetHeight)
                    putInt("arg_width_num", widgetWidth)
                    putString("arg_edit_info", fontContent)
                    putInt("arg_edit_type", editType)
                }
            }
        }
    }
