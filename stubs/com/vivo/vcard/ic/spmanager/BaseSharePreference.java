package com.vivo.vcard.ic.spmanager;

// Stands in for com.vivo.vcard.ic.spmanager.BaseSharePreference of the vendor SDK, which the build lacks.
public class BaseSharePreference {
}
