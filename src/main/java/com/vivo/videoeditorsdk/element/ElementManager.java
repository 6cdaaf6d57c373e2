/*
 * Picks and builds the next pipeline Element by testing ioType and the input format under key 22
 * of param. createElement tests ioType bit groups in a fixed order and hands off to private
 * factories that log under debug and construct AVExtractor, AVMuxer, AndroidEncoder or an Android
 * video or audio decoder. dataFormatEqual compares param with the KVSet stored under VE.paramIo(1,
 * 6) to decide whether a decoder is still needed. A null result means no element fits the
 * combination.
 */
package com.vivo.videoeditorsdk.element;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.base.VEUtils;
import com.vivo.videoeditorsdk.utils.Logger;

public final class ElementManager {
    private static final String TAG = "ElementManager";

    /**
     * param must be non-null, since key 22 is read first and defaults to 0 when absent. The method
     * returns null when no branch matches, and also when createDecoder returns null. In each
     * branch the extractor test on inFormat comes first, so it wins over every decoder or encoder
     * choice.
     */
    public static Element createElement(Element element, int usage, int ioType, KVSet param) {
        Element effect;
        int inFormat = param.get(22, 0).intValue();
        if (Logger.getIsDebug() ) {
            Logger.d(TAG, "createElement inFormat=" + VEUtils.getFormatName(inFormat) + ",outForma=" + VEUtils.getFormatName(ioType));
        }
        // ioType 0 with such an input goes straight to an extractor, before any ioType bit test.
        if (ioType == 0 && VE.formatIs(inFormat, Integer.MIN_VALUE)) {
            return createExtractor(usage);
        }
        KVSet srcParam;
        // An ioType matching Integer.MIN_VALUE or containing bit 524288 skips this block and goes
        // to the final else, the only path that can end in a muxer.
        if (!VE.formatIs(ioType, Integer.MIN_VALUE) &&
                !VE.formatContain(ioType, 524288)) {
            if (VE.formatContain(ioType, 1082130432)) {
                if (VE.formatIs(inFormat, Integer.MIN_VALUE)) {
                    return createExtractor(usage);
                }
                if (VE.formatContain(inFormat, 4194304)) {
                    return createDecoder(usage, inFormat);
                }
                if (VE.formatContain(inFormat, 1048576)) {
                    return new RawFormat(usage);
                }
            } else if (!VE.formatContain(ioType, 545259520) &&
                    !VE.formatContain(ioType, 1048576)) {
                if (VE.formatContain(ioType, 4194304)) {
                    if (VE.formatIs(inFormat, Integer.MIN_VALUE)) {
                        return createExtractor(usage);
                    }
                    if (VE.formatContain(inFormat, 4194304)) {
                        // When VE.paramIo(1, 6) holds no KVSet, param is compared with itself, so
                        // dataFormatEqual is true and no decoder is made. Equal formats fall
                        // through to the final null here.
                        srcParam = (KVSet) param.get(VE.paramIo(1, 6));
                        if (srcParam == null) {
                            srcParam = param;
                        }
                        if (!dataFormatEqual(param, srcParam)) {
                            return createDecoder(usage, inFormat);
                        }
                    } else if (VE.formatContain(inFormat, 8388608) || VE.formatContain(inFormat, 1048576)) {
                        return createEncoder(usage, inFormat);
                    }
                }
            } else {
                if (VE.formatIs(inFormat, Integer.MIN_VALUE)) {
                    return createExtractor(usage);
                }
                if (VE.formatContain(inFormat, 4194304)) {
                    return createDecoder(usage, inFormat);
                }
                // A movie effect is chosen only when usage flag 19 is on, inFormat matches
                // 1082130432 or 1073872896, and ioType matches 1074790400. An existing "movie"
                // sub-element is reused first; otherwise flag 20 selects MovieCameraEffect over
                // MovieEffect.
                if (VE.flagIsOn(usage, 19) && (VE.formatIs(inFormat, 1082130432) || VE.formatIs(inFormat, 1073872896)) && VE.formatIs(ioType, 1074790400)) {
                    Element sub = element.findSub("movie");
                    if (sub != null) {
                        effect = sub;
                    } else if (VE.flagIsOn(usage, 20)) {
                        effect = new MovieCameraEffect(usage);
                    } else {
                        effect = new MovieEffect(usage);
                    }
                    return effect;
                }
            }
        } else {
            if (VE.formatIs(inFormat, Integer.MIN_VALUE)) {
                return createExtractor(usage);
            }
            if (VE.formatContain(inFormat, 4194304)) {
                srcParam = (KVSet) param.get(VE.paramIo(1, 6));
                if (srcParam == null) {
                    srcParam = param;
                }
                if (!dataFormatEqual(param, srcParam)) {
                    return createDecoder(usage, inFormat);
                }
                // When the formats match, an existing sub-element found by 5 is returned in place
                // of a new AVMuxer.
                Element sub = element.findSub(5);
                return sub == null ? createMuxer(usage) : sub;
            }
            if (VE.formatContain(inFormat, 8388608) || VE.formatContain(inFormat, 1048576)) {
                return createEncoder(usage, inFormat);
            }
        }
        return null;
    }

    private static Element createExtractor(int usage) {
        if (Logger.getIsDebug()) {
            LogUtils.logInfoValue("createExtractor,usage=", usage, TAG);
        }
        return new AVExtractor(usage);
    }

    private static Element createMuxer(int usage) {
        if (Logger.getIsDebug()) {
            LogUtils.logInfoValue("createMuxer,usage=", usage, TAG);
        }
        return new AVMuxer(usage);
    }

    private static Element createEncoder(int usage, int format) {
        if (Logger.getIsDebug()) {
            LogUtils.logInfoValue("createEncoder,usage=", usage, TAG);
        }
        return new AndroidEncoder(usage, format);
    }

    /**
     * Bit 1073741824 is tested before 536870912, so a format containing both gets the video
     * decoder. A format containing neither returns null.
     */
    private static Element createDecoder(int usage, int format) {
        if (Logger.getIsDebug()) {
            LogUtils.logInfoValue("createDecoder,usage=", usage, TAG);
        }
        if (VE.formatContain(format, 1073741824)) {
            return new AndroidVideoDecoder(usage);
        }
        if (VE.formatContain(format, 536870912)) {
            return new AndroidAudioDecoder(usage);
        }
        return null;
    }

    /**
     * The main and type parts of the two key-22 formats must agree. Beyond that, src domain 5 also
     * compares keys 19 and 20, and domain 6 compares keys 8, 9 and 21. Any other domain matches on
     * main and type alone.
     */
    private static boolean dataFormatEqual(KVSet src, KVSet dst) {
        int srcFormat = src.get(22, 0).intValue();
        int dstFormat = dst.get(22, 0).intValue();
        if (VE.formatMain(srcFormat) != VE.formatMain(dstFormat) ||
                VE.formatType(srcFormat) != VE.formatType(dstFormat)) {
            return false;
        }
        int width;
        int height;
        int rotation;
        int sampleRate;
        int channelCount;
        switch (VE.formatDomain(srcFormat)) {
            case 5:
                sampleRate = src.get(19, 0).intValue();
                channelCount = src.get(20, 0).intValue();
                // Each dst lookup defaults to the src value, so a key missing from dst counts as a
                // match. For example, src sampleRate 44100 against a dst without key 19 passes.
                if (!(sampleRate == dst.get(19, Integer.valueOf(sampleRate)).intValue() && channelCount == dst.get(20, Integer.valueOf(channelCount)).intValue())) {
                    return false;
                }
                return true;
            case 6:
                width = src.get(8, 0).intValue();
                height = src.get(9, 0).intValue();
                rotation = src.get(21, 0).intValue();
                if (!(width == dst.get(8, Integer.valueOf(width)).intValue() && height == dst.get(9, Integer.valueOf(height)).intValue() && rotation == dst.get(21, Integer.valueOf(rotation)).intValue())) {
                    return false;
                }
                return true;
            default:
                return true;
        }
    }
}
