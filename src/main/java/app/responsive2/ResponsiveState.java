/*
 * Describes one responsive-layout condition (status, device, os, model and min/max height and
 * width) and checks whether a current model value is covered by its model bit mask. Which
 * constructor built it is recorded in type: the no-argument form fills defaults and leaves type 0,
 * while the four-argument form sets type 1 and leaves the size bounds at 0. Only type 1 gets the
 * field-by-field toString; type 0 falls back to Object's.
 */
package app.responsive2;

import app.format.TextHelper;
import app.lorrabex.RxuiLog;

public final class ResponsiveState {
    /**
     * 0 from the no-argument constructor, 1 from the four-argument one; toString switches on it.
     */
    public final int type;
    public int status;
    public int device ;
    public int os;
    public int model;
    public int minHeight;
    public int maxHeight;
    public int minWidth;
    public int maxWidth;

    public Object tag;


    public ResponsiveState() {
        this.type = 0;
        this.tag = null;
        // Every default here is positive except maxWidth, so isSet returns true for any instance
        // built by this constructor.
        this.status = Integer.MAX_VALUE;
        this.device = Integer.MAX_VALUE;
        this.os = 2;
        this.model = 2;
        this.minHeight = Integer.MAX_VALUE;
        this.maxHeight = Integer.MAX_VALUE;
        this.minWidth = Integer.MAX_VALUE;
        this.maxWidth = 0;
    }

    public boolean isSet() {
        return status > 0 || device > 0 || os > 0 || model > 0 || minHeight > 0 || maxHeight > 0 || minWidth > 0 || maxWidth > 0;
    }

    /**
     * Treats model and now as bit masks: true when model is 0 or below, or when every bit set in
     * now is also set in model. Example: model 2 and now 2 give 2&2 = 2, so true; now 3 gives 2&3
     * = 2, not 3, so false.
     */
    public boolean isModelSupported(int now) {
        boolean ret = true;
        if (model > 0) {
            int supportModel = model;
            int nowModel = now;
            int resultModel = supportModel & nowModel;
            if (RxuiLog.debugEnabled) {
                RxuiLog.logDebugIfEnabled("ResponsiveState", TextHelper.newBuilderWithInt("isResponsiveModel now : ", now, " , support : ")
                        .append(this.model).append(" , ret : ").append(resultModel).toString());
            }
            if (resultModel == nowModel) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * The size bounds are not assigned, so they stay 0 and toString leaves them out.
     */
    public ResponsiveState(int status, int device, int os, int model) {
        this.type = 1;
        this.tag = "ResponsiveState";
        this.status = status;
        this.device = device;
        this.os = os;
        this.model = model;
    }

    public String toString() {
        switch (type) {
            case 1: {
                StringBuffer sb = new StringBuffer();
                sb.append("{");
                // Only positive fields are printed, and status has no leading comma, so with
                // status 0 the text starts "{, device = ".
                if (status > 0) {
                    sb.append(" status = ");
                    sb.append(status);
                }
                if (device > 0) {
                    sb.append(", device = ");
                    sb.append(device);
                }
                if (os > 0) {
                    sb.append(", os = ");
                    sb.append(os);
                }
                if (model > 0) {
                    sb.append(", model = ");
                    sb.append(model);
                }
                if (minHeight > 0) {
                    sb.append(", minHeight = ");
                    sb.append(minHeight);
                }
                if (maxHeight > 0) {
                    sb.append(", maxHeight = ");
                    sb.append(maxHeight);
                }
                if (minWidth > 0) {
                    sb.append(", minWidth = ");
                    sb.append(minWidth);
                }
                if (maxWidth > 0) {
                    sb.append(", maxWidth = ");
                    sb.append(maxWidth);
                }
                sb.append('}');
                String finish = sb.toString();
                sb.setLength(0);
                return finish;
            }
            default:
                return super.toString();
        }
    }
}
