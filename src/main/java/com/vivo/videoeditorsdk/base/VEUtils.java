/*
 * Builds readable names for VE's integer constants for logging. The static initializer runs
 * parseVE once, which reflects over VE's public static final int fields and files each by its name
 * prefix into one of the lookup maps, then logs every param entry through BiConsumerDispatcher
 * kind 0. The getters read those maps and fall back to a bracketed raw number when a value has no
 * name. getParamName also decodes packed ids field by field, and getFormatName works from bit
 * tests alone.
 */
package com.vivo.videoeditorsdk.base;

import com.vivo.videoeditorsdk.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class VEUtils {
    private static final String TAG = "VEUtils";
    /**
     * These maps are filled only in parseVE; when two fields share a value, the one reflected
     * later overwrites the name, and getDeclaredFields returns fields in no particular order.
     */
    private static final HashMap<Integer, String> gParamNameMap = new HashMap<>();
    private static final HashMap<Integer, String> gParamTypeMap = new HashMap<>();
    private static final HashMap<Integer, String> gParamMaskMap = new HashMap<>();
    private static final HashMap<Integer, String> gMsgNameMap = new HashMap<>();
    private static final HashMap<Integer, String> gMsgTypeMap = new HashMap<>();
    private static final HashMap<Integer, String> gElementNameMap = new HashMap<>();
    private static final HashMap<Integer, String> gDomainNameMap = new HashMap<>();

    static {
        parseVE();
    }

    /**
     * Function to get formatted log for param info.
     *
     * @param paramId         - param id
     * @param paramIdFormated - formated param id
     */
    public static void logParamEntry(Integer paramId, String paramIdFormated) {
        Logger.e(TAG, "Param " + paramId + " name=" + paramIdFormated);
    }

    /**
     * Function to returns name of the domain.
     *
     * @param domainValue - domain value
     * @return returns string
     */
    public static final String getDomainName(int domainValue) {
        // Zero prints as "*", which getParamName checks for so it can leave the domain part out of
        // a decoded name.
        if (domainValue == 0) {
            return "*";
        }
        String domain = gDomainNameMap.get(domainValue);
        return domain == null ? "Domain" + "[" + domainValue + "]" : domain;
    }

    /**
     * Function to returns name of the element.
     *
     * @param elementValue - element value
     * @return returns string
     */
    public static final String getElementName(int elementValue) {
        // Zero prints as "*", which getParamName checks for so it can leave the element part out
        // of a decoded name.
        if (elementValue == 0) {
            return "*";
        }
        String element = gElementNameMap.get(elementValue);
        return element == null ? "Element" + "[" + elementValue + "]" : element;
    }

    /**
     * Function ot get the formated name
     *
     * @param formatValue format value
     * @return returns string
     */
    public static String getFormatName(int formatValue) {
        StringBuilder formatedName = new StringBuilder();
        // Only the highest set category bit counts, and separately only the highest set subtype
        // bit, e.g. 0x40800000 gives "video.raw" and a value with none of these bits gives
        // "unknown.unknown".
        if ((formatValue & 0x80000000) != 0) {
            formatedName.append("container");
        } else if ((formatValue & 0x40000000) != 0) {
            formatedName.append("video");
        } else if ((formatValue & 0x20000000) != 0) {
            formatedName.append("audio");
        } else if ((formatValue & 0x10000000) != 0) {
            formatedName.append("image");
        } else if ((formatValue & 0x8000000) != 0) {
            formatedName.append("subtitle");
        } else if ((formatValue & 0x4000000) != 0) {
            formatedName.append("meta");
        } else {
            formatedName.append("unknown");
        }
        if ((formatValue & 0x800000) != 0) {
            formatedName.append(".raw");
        } else if ((formatValue & 0x400000) != 0) {
            formatedName.append(".encpkt");
        } else if ((formatValue & 0x200000) != 0) {
            formatedName.append(".encrtpt");
        } else if ((formatValue & 0x100000) != 0) {
            formatedName.append(".texture");
        } else if ((formatValue & 0x80000) != 0) {
            formatedName.append(".mux");
        } else if ((formatValue & 0x40000) != 0) {
            formatedName.append(".hdr");
        } else if ((formatValue & 0x20000) != 0) {
            formatedName.append(".texture2raw");
        } else {
            formatedName.append(".unknown");
        }
        return formatedName.toString();
    }

    /**
     * Function to get message flag
     *
     * @param msgFlag message flag
     * @return returns formated mssage flag
     */
    public static final String getMsgFlag(int msgFlag) {
        // The flag map holds names of MSG_FLAG_ fields with that prefix removed.
        String msgFormatName = gMsgTypeMap.get(msgFlag);
        return msgFormatName == null ? "MsgFlag[" + msgFlag + "]" : msgFormatName;
    }

    /**
     * Function to get message name
     *
     * @param message message id
     * @return returns formated message name
     */
    public static final String getMsgName(int message) {
        String messageName = gMsgNameMap.get(message);
        return messageName == null ? "Msg[" + message + "]" : messageName;
    }

    /**
     * Function to get parameter mask value
     *
     * @param paramId param id
     * @return returns string
     */
    public static final String getParamMask(int paramId) {
        String mask = gParamMaskMap.get(paramId);
        return mask == null ? "ParamMask[" + paramId + "]" : mask;
    }

    /**
     * Function to get param name
     *
     * @param paramId- param name value
     * @return returns string
     */
    public static final String getParamName(int paramId) {
        String paramName = gParamNameMap.get(paramId);
        // Ids with no exact name are decoded as packed fields: bits 24 to 31 element, bits 21 to
        // 23 domain, bit 20 IN or OUT, bits 16 to 19 an index, and the low 16 bits looked up
        // again.
        if (paramName == null) {
            StringBuilder formattedName = new StringBuilder();
            // For 0x01120005: element 1, domain 0 which is "*" and skipped, bit 20 set gives IN,
            // index 2, so the result is the element's name, then "_IN_2_", then the name for
            // 0x0005.
            String element = getElementName((paramId >> 24) & 0xff);
            if (!element.equals("*")) {
                formattedName.append(element).append("_");
            }
            String domain = getDomainName((paramId >> 21) & 0x7);
            if (!domain.equals("*")) {
                formattedName.append(domain).append("_");
            }
            formattedName.append(((paramId >> 20) & 0x1) == 0 ? "OUT" : "IN").append("_")
                    .append((paramId >> 16) & 0xf).append("_");
            formattedName.append(getParamName(paramId & 0xffff)).append("");
            paramName = formattedName.toString();
        }
        return paramName;
    }

    /**
     * Function to get param type
     *
     * @param paramId param id
     * @return returns string
     */
    public static final String getParamTyte(int paramId) {
        String paramType = gParamTypeMap.get(paramId);
        return paramType == null ? "ParamType[" + paramId + "]" : paramType;
    }

    /**
     * Function to fill the name lookup maps from the public static final int fields of VE
     */
    public static void parseVE() {
        try {
            Class veClass = VE.class;
            Field[] fields = veClass.getDeclaredFields();
            for (Field field : fields) {
                // Integer.TYPE is int.class, so only primitive int constants qualify and boxed
                // Integer fields are skipped.
                if (Modifier.isPublic(field.getModifiers()) && Modifier.isStatic(field.getModifiers())
                        && Modifier.isFinal(field.getModifiers()) && field.getType() == Integer.TYPE) {
                    String name = field.getName();
                    // field.get(null) works here because only static fields reach this point.
                    int value = (Integer) field.get(null);
                    if (name.startsWith("PARAM_")) {
                        // The longer PARAM_TYPE_ and PARAM_MASK_ prefixes are tested before the
                        // plain PARAM_ branch, so e.g. PARAM_TYPE_X lands only in the type map,
                        // under "X".
                        if (name.startsWith("PARAM_TYPE_")) {
                            gParamTypeMap.put(value, name.substring("PARAM_TYPE_".length()));
                        } else if (name.startsWith("PARAM_MASK_")) {
                            gParamMaskMap.put(value, name.substring("PARAM_MASK_".length()));
                        } else {
                            gParamNameMap.put(value, name.substring("PARAM_".length()));
                        }
                    } else if (name.startsWith("MSG_")) {
                        // There is no else, so a MSG_FLAG_ field is also stored in the
                        // message-name map, there with "FLAG_" kept at the front of its name.
                        if (name.startsWith("MSG_FLAG_")) {
                            gMsgTypeMap.put(value, name.substring("MSG_FLAG_".length()));
                        }
                        gMsgNameMap.put(value, name.substring("MSG_".length()));
                    } else if (name.startsWith("ELEMENT_")) {
                        gElementNameMap.put(value, name.substring("ELEMENT_".length()));
                    } else if (name.startsWith("DOMAIN_")) {
                        gDomainNameMap.put(value, name.substring("DOMAIN_".length()));
                    }
                }
            }
            // Logs every param id with its name through logParamEntry.
            gParamNameMap.forEach(new BiConsumerDispatcher(0));
        } catch (Exception e) {
            Logger.e(TAG, "parse VE failed:" + e.getMessage());
        }
    }
}
