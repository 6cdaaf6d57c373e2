package com.vivo.vcard;

// Stands in for com.vivo.vcard.NetType of the vendor SDK, which the build lacks: the kind of the
// active network, from the connection type codes of NetUtils (0 none, 1 mobile, 2 wifi).
public enum NetType {
    TYPE_NULL,
    TYPE_MOBILE,
    TYPE_WIFI;

    public static NetType from(int connectionType) {
        switch (connectionType) {
            case 1:
                return TYPE_MOBILE;
            case 2:
                return TYPE_WIFI;
            default:
                return TYPE_NULL;
        }
    }
}
