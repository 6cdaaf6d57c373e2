/*
 * Keeps an ordered, growable list of child widgets in an array with a separate count. It rebuilds
 * that list through the copy map when copying another container.
 */
package constraint;

import java.util.Arrays;
import java.util.HashMap;

public class WidgetContainer extends ConstraintWidget implements Helper {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;

    public final void add(ConstraintWidget constraintWidget) {
        // The container itself and null are skipped without error. Duplicates are not checked, so
        // the same child can be added twice.
        if (constraintWidget != this && constraintWidget != null) {
            int i = this.widgetCount + 1;
            ConstraintWidget[] constraintWidgetArr = this.widgets;
            // Capacity doubles when the array is full, so the fifth add grows it from 4 to 8
            // slots.
            if (i > constraintWidgetArr.length) {
                this.widgets = Arrays.copyOf(constraintWidgetArr, constraintWidgetArr.length * 2);
            }
            ConstraintWidget[] constraintWidgetArr2 = this.widgets;
            int i2 = this.widgetCount;
            constraintWidgetArr2[i2] = constraintWidget;
            this.widgetCount = i2 + 1;
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void copy(ConstraintWidget constraintWidget, HashMap hashMap) {
        super.copy(constraintWidget, hashMap);
        WidgetContainer widgetContainer = (WidgetContainer) constraintWidget;
        // Children are mapped through hashMap to their copies. A child absent from the map comes
        // back null, and add drops it.
        this.widgetCount = 0;
        int i = widgetContainer.widgetCount;
        for (int i2 = 0; i2 < i; i2++) {
            add((ConstraintWidget) hashMap.get(widgetContainer.widgets[i2]));
        }
    }
}
