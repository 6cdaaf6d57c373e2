package app.lottie.value;

import app.eventbus.ResponseHolder;

/**
 * Built once at class load and shared by every user of NAMES.
 */
public abstract class MaskNames {
   public static final ResponseHolder NAMES = ResponseHolder.ofJsonStrings("nm", "mm", "hd");
}
