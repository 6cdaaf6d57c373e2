/*
 * Empty message class with no fields, so receivers can react only to its type.
 */
package com.evmerel.theme.eventbus;

public class AccountChangedEventMessage {

}
