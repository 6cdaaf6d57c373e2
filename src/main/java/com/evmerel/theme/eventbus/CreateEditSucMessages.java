/*
 * Carries one success flag, set by the constructor and readable through getSuccess or the public
 * field.
 */
package com.evmerel.theme.eventbus;

public class CreateEditSucMessages {
    public boolean success;
    public CreateEditSucMessages(boolean b) {
        success=b;
    }

    public boolean getSuccess(){
        return success;
    }
}
