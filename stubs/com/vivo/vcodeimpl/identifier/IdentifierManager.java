package com.vivo.vcodeimpl.identifier;

// Stands in for com.vivo.vcodeimpl.identifier.IdentifierManager of the vendor SDK, which the build lacks.
public class IdentifierManager {
    public static IdentifierManager getInstance() { return null; }
}
