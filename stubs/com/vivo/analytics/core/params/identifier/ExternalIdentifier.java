package com.vivo.analytics.core.params.identifier;

// Stands in for com.vivo.analytics.core.params.identifier.ExternalIdentifier of the vendor SDK, which the build lacks.
public class ExternalIdentifier {
}
