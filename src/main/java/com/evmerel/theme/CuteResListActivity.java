/*
 * Subclass of ResListActivity that adds no members of its own.
 */
package com.evmerel.theme;

public class CuteResListActivity extends ResListActivity {
}
