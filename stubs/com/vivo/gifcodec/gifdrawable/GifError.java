// Stands in for the vendor GIF codec's com.vivo.gifcodec.gifdrawable.GifError: the decoder's
// error codes with their descriptions.
package com.vivo.gifcodec.gifdrawable;

import java.util.Locale;

public enum GifError {
    NO_ERROR(0, "No error"),
    OPEN_FAILED(101, "Failed to open given input"),
    READ_FAILED(102, "Failed to read from given input"),
    NOT_GIF_FILE(103, "Data is not in GIF format"),
    NO_SCRN_DSCR(104, "No screen descriptor detected"),
    NO_IMAG_DSCR(105, "No image descriptor detected"),
    NO_COLOR_MAP(106, "Neither global nor local color map found"),
    WRONG_RECORD(107, "Wrong record type detected"),
    DATA_TOO_BIG(108, "Number of pixels bigger than width * height"),
    NOT_ENOUGH_MEM(109, "Failed to allocate required memory"),
    CLOSE_FAILED(110, "Failed to close given input"),
    NOT_READABLE(111, "Given file was not opened for read"),
    IMAGE_DEFECT(112, "Image is defective, decoding aborted"),
    EOF_TOO_SOON(113, "Image EOF detected before image complete"),
    UNKNOWN(-1, "Unknown error");

    public final String description;
    int errorCode;

    GifError(int code, String description) {
        this.errorCode = code;
        this.description = description;
    }

    public static GifError fromCode(int code) {
        for (GifError error : values()) {
            if (error.errorCode == code) {
                return error;
            }
        }
        GifError unknown = UNKNOWN;
        unknown.errorCode = code;
        return unknown;
    }

    public int getErrorCode() {
        return errorCode;
    }

    String getFormattedDescription() {
        return String.format(Locale.ENGLISH, "GifError %d: %s", errorCode, description);
    }
}
