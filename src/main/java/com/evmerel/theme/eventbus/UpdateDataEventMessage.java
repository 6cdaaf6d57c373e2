/*
 * Message tagged with one int data type fixed at construction; only one named type constant is
 * declared here.
 */
package com.evmerel.theme.eventbus;

public class UpdateDataEventMessage {
    public static final int DATA_TYPE_LOCAL_THEME = 17;
    private int dataType;

    public UpdateDataEventMessage(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType(){
        return dataType;
    }
}
