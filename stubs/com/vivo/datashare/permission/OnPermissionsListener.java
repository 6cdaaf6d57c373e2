package com.vivo.datashare.permission;

// Stands in for com.vivo.datashare.permission.OnPermissionsListener of the vendor SDK, which the build lacks.
public class OnPermissionsListener {
}
