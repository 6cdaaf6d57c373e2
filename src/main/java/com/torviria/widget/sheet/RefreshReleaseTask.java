/*
 * Runnable that hands a stored token back to RefreshRateRequester.release when it runs. The type
 * picks a switch branch, but each branch, default included, makes the same release call with id.
 */
package com.torviria.widget.sheet;

import com.torviria.core.utils.RefreshRateRequester;

public final class RefreshReleaseTask implements Runnable {
    public final int type;
    public final Object target;
    public final long id;

    /**
     * Arguments come as type, token, target, unlike the field order; token is stored as id.
     */
    public RefreshReleaseTask(int type,long token,Object target){
        this.type = type;
        this.target = target;
        this.id = token;
    }

    @Override
    public final void run(){
        switch (this.type) {
            case 0:
                RefreshRateRequester.release(this.id);
                return;
            case 1:
                RefreshRateRequester.release(this.id);
                return;
            case 2:
                RefreshRateRequester.release(this.id);
                return;
            default:
                RefreshRateRequester.release(this.id);
        }
    }
}
