package com.vivo.ic.multiwebview.model;

// Stands in for com.vivo.ic.multiwebview.model.PermissionModel of the vendor SDK, which the build lacks.
public class PermissionModel {
}
