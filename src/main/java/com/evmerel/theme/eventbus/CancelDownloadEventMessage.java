/*
 * Fieldless marker event whose type alone carries the meaning.
 */
package com.evmerel.theme.eventbus;

public class CancelDownloadEventMessage {
}
