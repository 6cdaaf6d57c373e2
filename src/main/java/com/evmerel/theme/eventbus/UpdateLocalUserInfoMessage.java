/*
 * Marker event with no fields, so its type alone carries the meaning.
 */
package com.evmerel.theme.eventbus;

public class UpdateLocalUserInfoMessage {
    public UpdateLocalUserInfoMessage(){

    }
}
