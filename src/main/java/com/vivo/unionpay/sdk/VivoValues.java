package com.vivo.unionpay.sdk;

/**
 * Declares no members, so it holds no state and has no behaviour.
 */
public class VivoValues {}
