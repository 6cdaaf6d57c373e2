/*
 * Empty marker event with no state; only its type is meaningful.
 */
package com.evmerel.theme.eventbus;

public class ComplianceLogicEventMessage {

}
