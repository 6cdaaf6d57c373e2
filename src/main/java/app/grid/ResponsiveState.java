/*
 * Mutable description of one window: status, device, rom, model and category codes, size,
 * orientation and rotation, plus the GridSpec built from them. updateGridSystem reads windowHeight
 * and, through computeMargins, window and device, so those fields should be set before it is
 * called.
 */
package app.grid;

import android.content.Context;
import android.view.Display;

import com.torviria.core.utils.VRomVersionUtils;

public final class ResponsiveState {
    /**
     * Bit flags tested by matchesDevice; 0 or less means no device is known.
     */
    public int device;
    public GridSpec gridSystem;
    public int model;
    public int rom;
    public int window;
    public int windowHeight;
    public int windowStatusUnused;
    public int windowWidth;
    /** Configuration.ORIENTATION_* of the window. */
    public int orientation;
    public int category;
    public Display display = null;
    /** Surface.ROTATION_* of the display. */
    public int rotation;

    /**
     * True when device is unset, or when it holds every bit in deviceFlags: device 6 matches flags
     * 2 (6 & 2 = 2) but not flags 3 (6 & 3 = 2).
     */
    public final boolean matchesDevice(int deviceFlags) {
        int currentDevice = this.device;
        return currentDevice <= 0 || (currentDevice & deviceFlags) == deviceFlags;
    }

    /**
     * Stores width and replaces gridSystem with a fresh spec; width bands come from
     * createGridSystem, and height bands are added here.
     */
    public final void updateGridSystem(int width, Context context) {
        this.windowWidth = width;
        GridSystemFactory gridSystemFactory = GridSystemFactory.getInstance();
        int height = this.windowHeight;
        boolean useSmallGrid = false;
        // Window status 256 uses the small grid unless the ROM style check holds.
        if (!VRomVersionUtils.isDomesticStyle16(context) && this.window == 256) {
            useSmallGrid = true;
        }
        GridSpec createGridSystem = GridSystemFactory.createGridSystem(width, context, this, useSmallGrid);
        // Height is pixels against dp thresholds: at density 2.0, 480 dp is 960 px, so a 900 px
        // height gets level 2 and maxHeight 480.
        if (height < GridSystemFactory.dpToPx(context, 480.0f)) {
            createGridSystem.height = height;
            createGridSystem.heightLevel = 2;
            createGridSystem.maxHeight = 480;
        } else if (height < GridSystemFactory.dpToPx(context, 920.0f)) {
            createGridSystem.height = height;
            createGridSystem.heightLevel = 4;
            createGridSystem.maxHeight = 920;
        } else {
            createGridSystem.height = height;
            createGridSystem.heightLevel = 8;
            createGridSystem.maxHeight = 2400;
        }
        this.gridSystem = createGridSystem;
    }

    /**
     * Lists only positive codes and sizes and a non-null grid spec; orientation, rotation and
     * display are not printed.
     */
    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer("{");
        if (this.window > 0) {
            stringBuffer.append(" window = ");
            stringBuffer.append(this.window);
        }
        if (this.device > 0) {
            stringBuffer.append(", device = ");
            stringBuffer.append(this.device);
        }
        if (this.rom > 0) {
            stringBuffer.append(", rom = ");
            stringBuffer.append(this.rom);
        }
        if (this.category > 0) {
            stringBuffer.append(", category = ");
            stringBuffer.append(this.category);
        }
        if (this.model > 0) {
            stringBuffer.append(", model = ");
            stringBuffer.append(this.model);
        }
        if (this.windowWidth > 0) {
            stringBuffer.append(", windowWidth = ");
            stringBuffer.append(this.windowWidth);
        }
        if (this.windowHeight > 0) {
            stringBuffer.append(", windowHeight = ");
            stringBuffer.append(this.windowHeight);
        }
        if (this.gridSystem != null) {
            stringBuffer.append(", gridSystem = ");
            stringBuffer.append(this.gridSystem.toString());
        }
        stringBuffer.append('}');
        String stringBuffer2 = stringBuffer.toString();
        stringBuffer.setLength(0);
        return stringBuffer2;
    }
}
