package com.vivo.sdkplugin;

/**
 * Has no members. The permission names are declared in Manifest$permission.
 */
public final class Manifest
{
}
