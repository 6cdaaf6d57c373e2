package com.vivo.datashare.permission;

// Stands in for com.vivo.datashare.permission.PermissionRequest of the vendor SDK, which the build lacks.
public interface PermissionRequest {
}
