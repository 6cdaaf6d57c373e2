// Stands in for the vendor GIF codec's com.vivo.gifcodec.gifencode.GifEncodeException: a GIF
// encoder that is not set up or that failed.
package com.vivo.gifcodec.gifencode;

public class GifEncodeException extends Exception {
    public GifEncodeException(String message) {
        super(message);
    }
}
