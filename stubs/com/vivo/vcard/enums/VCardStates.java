package com.vivo.vcard.enums;

// Stands in for com.vivo.vcard.enums.VCardStates of the vendor SDK, which the build lacks: the
// operator data-card states, each with the int value it is stored under (0 unknown; the values
// 4, 5, 6, 8, 10 and 11 are those the first stub gave; the rest fill the gaps in order).
public enum VCardStates {
    UNKNOW_CARD(0),
    CHINA_TELECOM_NOT_FREE(1),
    CHINA_TELECOM_ALL_FREE(2),
    CHINA_TELECOM_ORDINARY_VCARD(3),
    CHINA_TELECOM_PART_FREE(4),
    CHINA_UNICOM_PART_FREE(5),
    CHINA_UNICOM_ORDINARY_VCARD(6),
    CHINA_UNICOM_NOT_FREE(7),
    CHINA_UNICOM_ALL_FREE(8),
    CHINA_MOBILE_NOT_FREE(9),
    CHINA_MOBILE_ORDINARY_VCARD(10),
    CHINA_MOBILE_ALL_FREE(11);

    private final int mIntV;

    VCardStates(int intV) { mIntV = intV; }

    public int getIntV() { return mIntV; }

    /** The state stored under the value, UNKNOW_CARD for any other value. */
    public static VCardStates from(int intV) {
        for (VCardStates state : values()) {
            if (state.mIntV == intV) {
                return state;
            }
        }
        return UNKNOW_CARD;
    }
}
