/*
 * Declares the sealed base type that Header and ContentResItem extend as rows.
 */
package com.evmerel.theme.adapter

sealed class AdapterItem
