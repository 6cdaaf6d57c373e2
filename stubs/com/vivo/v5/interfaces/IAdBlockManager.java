package com.vivo.v5.interfaces;

// Stands in for com.vivo.v5.interfaces.IAdBlockManager of the vendor SDK, which the build lacks.
public class IAdBlockManager {
}
