package com.vivo.upgradelibrary.moduleui.dialog.common;

// Stands in for com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog of the vendor SDK, which the build lacks.
public class BaseDialog {
}
