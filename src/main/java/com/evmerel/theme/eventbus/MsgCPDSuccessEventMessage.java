/*
 * Message with no fields; only its type conveys anything to receivers.
 */
package com.evmerel.theme.eventbus;

public class MsgCPDSuccessEventMessage {
    public MsgCPDSuccessEventMessage() {
    }
}
