/*
 * Provider type with no members of its own; implementations supply only IResProvider's scan
 * accessor.
 */
package com.evmerel.theme.service;

public interface DiyService extends IResProvider {
}
