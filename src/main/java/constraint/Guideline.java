/*
 * Models a guideline as a constraint widget with a single anchor: top for orientation 0, or left
 * for orientation 1. When added to the solver, it fixes that anchor at an offset from the parent's
 * start edge, at an offset back from the end edge, or at a fraction of the end edge. It uses the
 * first of guideBegin, guideEnd and guidePercent that is set. After solving, it reads the anchor
 * back and spans the parent with zero thickness.
 */
package constraint;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor.Type;
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour;

import java.util.ArrayList;
import java.util.HashMap;

import pool.ArrayRow;
import pool.LinearSystem;
import pool.SolverVariable;

public final class Guideline extends ConstraintWidget {
    /**
     * A value of -1 marks each of guidePercent, guideBegin and guideEnd as unset.
     */
    public float guidePercent = -1.0f;
    public int guideBegin = -1;
    public int guideEnd = -1;
    /**
     * The one anchor the solver positions. It starts as mTop to match orientation 0, and
     * setOrientation swaps it.
     */
    public ConstraintAnchor anchor = mTop;
    public int orientation = 0;

    public Guideline() {
        // Replaces the inherited anchor set with the single guide anchor and points every slot of
        // mListAnchors at it. Any lookup through those lists therefore reaches the same anchor.
        this.mAnchors.clear();
        this.mAnchors.add(this.anchor);
        ConstraintAnchor[] constraintAnchorArr = this.mListAnchors;
        for (int i = 0; i < constraintAnchorArr.length; i++) {
            constraintAnchorArr[i] = this.anchor;
        }
    }

    @Override
    public final void updateFromSolver(LinearSystem pool) {
        if (this.mParent == null) {
            return;
        }
        ConstraintAnchor parentAnchor = this.anchor;
        int anchorValue = LinearSystem.getObjectVariableValue(parentAnchor);
        // A vertical guide takes x from the solved anchor and the parent's height. The horizontal
        // case below does the same with y and width.
        if (this.orientation == 1) {
            this.mX = anchorValue;
            this.mY = 0;
            setHeight(this.mParent.getHeight());
            setWidth(0);
            return;
        }
        this.mX = 0;
        this.mY = anchorValue;
        setWidth(this.mParent.getWidth());
        setHeight(0);
    }

    public final void setOrientation(int i) {
        if (this.orientation == i) {
            return;
        }
        this.orientation = i;
        ArrayList arrayList = this.mAnchors;
        arrayList.clear();
        if (this.orientation == 1) {
            this.anchor = mLeft;
        } else {
            this.anchor = mTop;
        }
        arrayList.add(this.anchor);
        ConstraintAnchor[] constraintAnchorArr = this.mListAnchors;
        for (int j = 0; j < constraintAnchorArr.length; j++) {
            constraintAnchorArr[j] = this.anchor;
        }
    }

    @Override
    public final void addToSolver(LinearSystem linearSystem) {
        ConstraintWidget parent = (ConstraintWidgetContainer) this.mParent;
        if (parent == null) {
            return;
        }
        ConstraintAnchor anchor2 = parent.getAnchor(Type.LEFT);
        ConstraintAnchor anchor3 = parent.getAnchor(Type.RIGHT);
        ConstraintWidget constraintWidget2 = this.mParent;
        int i = 0;
        // i becomes 1 when the parent wraps its content on this guide's axis. In that case the
        // extra strength-5 greater-than rows keep the guide between the parent's edges.
        if (constraintWidget2 != null && constraintWidget2.mListDimensionBehaviors[0] == DimensionBehaviour.WRAP_CONTENT) {
            i = 1;
        }
        // A horizontal guide switches the edges to top and bottom, and its wrap test uses the
        // vertical dimension behaviour.
        if (this.orientation == 0) {
            anchor2 = parent.getAnchor(Type.TOP);
            anchor3 = parent.getAnchor(Type.BOTTOM);
            ConstraintWidget constraintWidget3 = this.mParent;
            i = (constraintWidget3 != null && constraintWidget3.mListDimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT) ? 1 : 0;
        }
        int i2 = this.guideBegin;
        // guideBegin takes precedence over guideEnd, which takes precedence over guidePercent. For
        // example, guideBegin 40 makes the guide equal the parent's start plus 40, at strength 8.
        if (i2 != -1) {
            SolverVariable createObjectVariable = linearSystem.createObjectVariable(this.anchor);
            linearSystem.addEquality(createObjectVariable, linearSystem.createObjectVariable(anchor2), i2, 8);
            if (i != 0) {
                linearSystem.addGreaterThan(linearSystem.createObjectVariable(anchor3), createObjectVariable, 0, 5);
            }
        } else {
            int i3 = this.guideEnd;
            if (i3 != -1) {
                SolverVariable createObjectVariable2 = linearSystem.createObjectVariable(this.anchor);
                SolverVariable createObjectVariable3 = linearSystem.createObjectVariable(anchor3);
                // The negated offset puts the guide before the end edge, so guideEnd 40 gives
                // guide = end - 40.
                linearSystem.addEquality(createObjectVariable2, createObjectVariable3, -i3, 8);
                if (i != 0) {
                    linearSystem.addGreaterThan(createObjectVariable2, linearSystem.createObjectVariable(anchor2), 0, 5);
                    linearSystem.addGreaterThan(createObjectVariable3, createObjectVariable2, 0, 5);
                }
            } else if (this.guidePercent != -1.0f) {
                SolverVariable guideVariable = linearSystem.createObjectVariable(this.anchor);
                SolverVariable endVariable = linearSystem.createObjectVariable(anchor3);
                float percent = this.guidePercent;
                // The row reads -guide + percent * end = 0. With guidePercent 0.25 and the end
                // edge at 400, the guide lands at 100.
                ArrayRow row = linearSystem.createRow();
                row.variables.put(guideVariable, -1.0f);
                row.variables.put(endVariable, percent);
                linearSystem.addConstraint(row);
            }
        }
    }

    @Override
    public final boolean allowedInBarrier() {
        return true;
    }

    @Override
    public final void copy(ConstraintWidget constraintWidget, HashMap hashMap) {
        super.copy(constraintWidget, hashMap);
        // Orientation is applied through setOrientation. When the source's orientation differs,
        // the anchor lists then switch to this guide's own left or top anchor.
        Guideline guideline = (Guideline) constraintWidget;
        this.guidePercent = guideline.guidePercent;
        this.guideBegin = guideline.guideBegin;
        this.guideEnd = guideline.guideEnd;
        setOrientation(guideline.orientation);
    }

    @Override
    public final ConstraintAnchor getAnchor(Type type) {
        // The anchor is returned only for sides on the guide's own axis. Sides on the other axis
        // fall out of the switch and raise AssertionError, while baseline, centre and none give
        // null.
        switch (type) {
            case LEFT:
            case RIGHT:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case TOP:
            case BOTTOM:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
        }
        throw new AssertionError(type.name());
    }
}
