/*
 * Plays one of three roles, set by the constructor used, and reuses the same untyped fields for
 * each. As a button wrapper it builds a VButton styled by a size code and colors it from an
 * explicit color, dynamic color, the global theme or the theme main color. As a response handler
 * it stores the latest DeviceInfo, asks a ResponseChecker whether the layout should respond, and
 * records the answer in committed, which isActive reports. The color methods cast owner to
 * VButton, so they expect the button-wrapper instance.
 */
package app.diskcache;

import android.app.Activity;
import android.content.Context;
import android.util.ArraySet;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.R;
import com.torviria.widget.button.VButton;



import app.lorrabex.RxuiLog;
import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayManager2;
import hover.response.ResponseChecker;
import hover.response.ResponseHandler;

// The type set by each constructor decides what the shared fields hold:
// 1 wraps a VButton, 3 holds a set, 4 tracks the response state.
public final class ResponsiveButtonStrategy implements ResponseHandler {
    /**
     * Set only by the constructors, and decides how entry, owner and written are read.
     */
    public int type;
    public final Object entry;
    /**
     * Holds the VButton in the button role and the ResponseChecker in the response role.
     */
    public Object owner;
    /**
     * Holds the current response state, which isActive returns; it starts true for buttons and
     * false for the set role.
     */
    public boolean committed;
    /**
     * Holds the Context for buttons, or the most recent DeviceInfo in the response role, which
     * starts as null.
     */
    public Object written;

    public ResponsiveButtonStrategy() {
        this.type = 3;
        this.committed = false;
        this.entry = new ArraySet();
    }

    /**
     * The handler starts with no DeviceInfo, so the first shouldHandle call always passes its
     * change check.
     */
    public ResponsiveButtonStrategy(ResponseChecker responseChecker) {
        this.type = 4;
        this.entry = "ResponseStrategy";
        this.written = null;
        this.owner = responseChecker;
    }

    public ResponsiveButtonStrategy(ContextBridge contextBridge, int i10) {
        this.type = 1;
        this.committed = true;
        this.written = contextBridge;
        // Size codes map to styles as follows: 0 is a stroke oval blank-button style, 1 is S, 2 is
        // M, 3 is L, 4 is XL, 5 is PAD, and any other value is L.
        if (i10 != 0) {
            if (i10 != 1) {
                if (i10 != 2) {
                    if (i10 != 3) {
                        if (i10 != 4) {
                            if (i10 != 5) {
                                // Only this fallback branch switches to draw type 2, and only on
                                // overseas builds.
                                this.owner = new VButton(contextBridge, null, 0, R.style.VButton_L);
                                if (VReflectionUtils.isOverSeas()) {
                                    ((VButton) this.owner).setDrawType(2);
                                }
                            } else {
                                this.owner = new VButton(contextBridge, null, 0, R.style.VButton_PAD);
                            }
                        } else {
                            this.owner = new VButton(contextBridge, null, 0, R.style.VButton_XL);
                        }
                    } else {
                        this.owner = new VButton(contextBridge, null, 0, R.style.VButton_L);
                    }
                } else {
                    this.owner = new VButton(contextBridge, null, 0, R.style.VButton_M);
                }
            } else {
                this.owner = new VButton(contextBridge, null, 0, R.style.VButton_S);
            }
        } else {
            // Picks the oval style by ROM version, for example 6.5 selects the plain style, 7.0 or
            // higher the vos7_0 variant, and below 6.0 the vos5_0 variant.
            float romVersion = VRomVersionUtils.getMergedRomVersion((Context) this.written);
            this.owner = new VButton(contextBridge, null, 0, romVersion >= 7.0f ? com.torviria.widget.blank.R.style.VBlank_Button_Stroke_Oval_vos7_0 : romVersion >= 6.0f ? com.torviria.widget.blank.R.style.VBlank_Button_Stroke_Oval : com.torviria.widget.blank.R.style.VBlank_Button_Stroke_Oval_vos5_0);
        }
        this.entry = (VButton) this.owner;
    }

    @Override
    public final boolean shouldHandle(DeviceInfo deviceInfo) {
        boolean checkResponse;
        boolean updateResponseState;
        DeviceInfo deviceInfo2 = (DeviceInfo) this.written;
        // When the stored info matches the new one on the compared fields, the call logs and
        // returns false without changing any state.
        if (deviceInfo2 != null && deviceInfo2.rotation == deviceInfo.rotation && deviceInfo2.responsiveState == deviceInfo.rotation && deviceInfo2.deviceType == deviceInfo.deviceType) {
            RxuiLog.e("ResponseStrategy", "onDisplayChanged is not changed!");
            return false;
        }
        RxuiLog.d("ResponseStrategy", "onDisplayChanged deviceInfo:" + deviceInfo.toString());
        // Stores the new info before checking, so the next call compares against it.
        this.written = deviceInfo;
        ResponseChecker responseChecker = (ResponseChecker) this.owner;
        // With no checker the state is driven to false.
        if (responseChecker != null) {
            checkResponse = responseChecker.checkResponse(deviceInfo);
        } else {
            checkResponse = false;
        }
        // Returns true only when committed actually flipped, so callers redraw only on a real
        // change.
        updateResponseState = updateResponseState(checkResponse);
        return updateResponseState;
    }

    @Override
    public final boolean isActive() {
        return this.committed;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean checkResponse;
        // Takes the current display info from the activity and runs the check unconditionally; the
        // changed/unchanged result is ignored.
        DeviceInfo deviceInfo = DisplayManager2.getInstance().createDisplayInfo(activity);
        this.written = deviceInfo;
        ResponseChecker responseChecker = (ResponseChecker) this.owner;
        if (responseChecker != null) {
            checkResponse = responseChecker.checkResponse(deviceInfo);
        } else {
            checkResponse = false;
        }
        updateResponseState(checkResponse);
    }

    public final void applyColors(int i10, boolean z10) {
        if (((VButton) this.owner) != null) {
            ((VButton) this.owner).setFollowFillet(true);
            ((VButton) this.owner).setFollowColor(z10);
            // While the response state is active, a zero color falls back to theme colors; when it
            // is inactive, a zero color leaves the button untouched.
            if (this.committed) {
                if (i10 != 0) {
                    ((VButton) this.owner).setTextColor(i10);
                    // Overseas builds get only the text color, never the stroke color.
                    if (!VReflectionUtils.isOverSeas()) {
                        ((VButton) this.owner).setStrokeColor(i10);
                    }
                } else {
                    if (!z10) {
                        applyThemeColor();
                        return;
                    }
                    // Dynamic color is used only when it is enabled and the build is overseas,
                    // taking primary color at index 40 as the text color; every other case uses
                    // applyThemeColor.
                    int myDynamicColorByType = 0;
                    if (VThemeIconUtils.isMyDynamicColorEnable((Context) this.written)) {
                        if (VReflectionUtils.isOverSeas()) {
                            myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType((Context) this.written, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                            ((VButton) this.owner).setTextColor(myDynamicColorByType);
                            return;
                        }
                    }
                    applyThemeColor();
                    return;
                }
                return;
            }
            if (i10 != 0) {
                ((VButton) this.owner).setTextColor(i10);
                if (!VReflectionUtils.isOverSeas()) {
                    ((VButton) this.owner).setStrokeColor(i10);
                }
            }
        }
    }

    public final void applyThemeColor() {
        int themeMainColor = VThemeIconUtils.getThemeMainColor((Context) this.written);
        // On a global theme outside overseas builds, only the global resource color is used, and
        // if that identifier is 0 the method returns without applying the theme main color either.
        if (VGlobalThemeUtils.isApplyGlobalTheme((Context) this.written) && !VReflectionUtils.isOverSeas()) {
            // Resources are looked up from the unwrapped base context when the stored context is a
            // ContextBridge.
            Context baseContext = this.written instanceof ContextBridge ? ((ContextBridge) this.written).getBaseContext() : (Context) this.written;
            int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(baseContext, "dialog_btn_text_normal_light", "color", "vivo");
            if (globalIdentifier != 0) {
                int color = baseContext.getResources().getColor(globalIdentifier);
                // Draw type 2 also takes the stroke color, while other draw types get only the
                // text color.
                if (((VButton) this.owner).getDrawType() == 2) {
                    ((VButton) this.owner).setTextColor(color);
                    ((VButton) this.owner).setStrokeColor(color);
                    return;
                } else {
                    ((VButton) this.owner).setTextColor(color);
                    return;
                }
            }
            return;
        }
        // A theme main color of 0 is treated as unavailable and changes nothing.
        if (themeMainColor != 0) {
            ((VButton) this.owner).setTextColor(themeMainColor);
            if (!VReflectionUtils.isOverSeas()) {
                ((VButton) this.owner).setStrokeColor(themeMainColor);
            }
        }
    }

    public final void setMaxWidth2(int i10) {
        if (((VButton) this.owner) != null) {
            ((VButton) this.owner).setMaxWidth(i10);
        }
    }

    /**
     * Logs the transition and reports whether the state changed, for example false to true returns
     * true and true to true returns false.
     */
    public final boolean updateResponseState(boolean z10) {
        RxuiLog.d("ResponseStrategy", "updateResponseState from :" + this.committed + ", to " + z10);
        if (this.committed != z10) {
            this.committed = z10;
            return true;
        }
        return false;
    }
}
