package com.vivo.vcodeimpl.identifier;

// Stands in for com.vivo.vcodeimpl.identifier.IIdentifier of the vendor SDK, which the build lacks.
public interface IIdentifier {
    String getAaid();
    String getAsid();
    String getDid();
    String getEmmcid();
    String getGaid();
    String getGuid();
    String getOaid();
    String getSN();
    String getVaid();
}
