package com.vivo.vcard;

// Stands in for com.vivo.vcard.OnRequestResultListener of the vendor SDK, which the build lacks.
public class OnRequestResultListener {
}
