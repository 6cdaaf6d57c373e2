/*
 * Empty marker event; posting an instance is itself the whole message.
 */
package com.evmerel.theme.eventbus;

public class JumpSearchPageEventMessage {
}
