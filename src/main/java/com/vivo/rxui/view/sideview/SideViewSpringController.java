/*
 * Layout delegate that splits a height between two layout items by passing the work to one of two
 * inner springs and copying the solved items back. calculate uses the weight-based content spring
 * when the second item's distribution fits what remains after the first item's max, and the
 * auto-layout side spring otherwise. lastPosition keeps the previous target height so the combined
 * content path can start from max or min values. applyMin and applyMax forward to activeSpring,
 * which only calculate assigns, so calculate must run before them.
 */
package com.vivo.rxui.view.sideview;

import layout.delegate.AutoLayoutDelegateImpl;
import layout.delegate.BaseLayoutDelegate;
import layout.delegate.LayoutItem;
import layout.delegate.WeightLayoutDelegateImpl;
import layout.responsive.CombinedLayoutPriority;

public final class SideViewSpringController extends BaseLayoutDelegate {
    public AutoLayoutDelegateImpl sideSpring;
    public WeightLayoutDelegateImpl contentSpring;
    public BaseLayoutDelegate activeSpring;
    /**
     * When set, this replaces secondItem everywhere getSecondItem is used.
     */
    public LayoutItem currentState;
    /**
     * Target height of the previous calculate call; setLayoutChange resets it to 0.
     */
    public float lastPosition;

    /**
     * Sets the value of both items to their own max (or min), keeping each item's type.
     */
    public static void copyPositions(boolean max, LayoutItem first, LayoutItem second) {
        if (max) {
            first.value = first.getMax();
            second.value = second.getMax();
        } else {
            first.value = first.getMin();
            second.value = second.getMin();
        }
    }

    @Override
    public final boolean calculate(float targetHeight, LayoutItem first, LayoutItem second) {
        boolean animator = false;

        // Example: targetHeight 1000 and first.max 300 leave 700. A distribution of 800 takes the
        // content-spring path, while 600, or a distribution of exactly 65536, takes the
        // side-spring path.
        if (second.getDistribution() != 65536.0F
                && !(targetHeight - first.max > second.getDistribution())) {
            if (contentSpring == null) {
                contentSpring = new WeightLayoutDelegateImpl();
                contentSpring.layoutChange = false;
            }

            // A combined second item is solved in parts: the content spring balances the first
            // item against the top part only, in a height reduced by the bottom part's minimum.
            if (getSecondItem() instanceof CombinedLayoutPriority) {
                LayoutItem topContent = ((CombinedLayoutPriority) getSecondItem()).items[0];
                LayoutItem bottomContent = ((CombinedLayoutPriority) getSecondItem()).items[1];

                contentSpring.firstItem.copyFrom(firstItem);
                contentSpring.secondItem.copyFrom(topContent);

                contentSpring.firstItem.hugging = 250;
                contentSpring.secondItem.hugging = 500;
                contentSpring.firstItem.compression = 250;
                contentSpring.secondItem.compression = 1000;

                // A shrinking height (lastPosition above targetHeight) starts both items at their
                // max; a growing or equal height starts them at their min. After setLayoutChange,
                // the stored 0 makes any positive target start from min.
                copyPositions(lastPosition > targetHeight, contentSpring.firstItem,
                        contentSpring.secondItem);

                animator = contentSpring.calculate(
                        targetHeight - bottomContent.getMin(),
                        contentSpring.firstItem,
                        contentSpring.getSecondItem()
                );
                // Trace: a target of 1000 with a bottom minimum of 200 is solved within 800. If
                // the first item settles at 300, the whole combined item is set to 1000 - 300 =
                // 700, and both items switch to type 3.
                if (animator) {
                    float firstValue = contentSpring.firstItem.value;
                    firstItem.type = 3;
                    firstItem.value = firstValue;
                    LayoutItem target = getSecondItem();
                    float remaining = targetHeight - contentSpring.firstItem.value;
                    target.type = 3;
                    target.value = remaining;
                }

            } else {
                contentSpring.firstItem.copyFrom(firstItem);
                contentSpring.secondItem.copyFrom(getSecondItem());

                activeSpring = contentSpring;
                animator = activeSpring.calculate(targetHeight, activeSpring.firstItem,
                        activeSpring.getSecondItem());
                if (animator) {
                    firstItem.copyFrom(contentSpring.firstItem);
                    getSecondItem().copyFrom(contentSpring.secondItem);
                }
            }

        } else {
            // The side spring always starts from both items' minimum values.
            if (sideSpring == null) {
                sideSpring = new AutoLayoutDelegateImpl();
                sideSpring.layoutChange = false;
            }

            // This path copies from the first and second arguments, while the content path copies
            // from firstItem and getSecondItem().
            sideSpring.firstItem.copyFrom(first);
            sideSpring.secondItem.copyFrom(second);
            copyPositions(false, sideSpring.firstItem, sideSpring.secondItem);
            activeSpring = sideSpring;
            animator = activeSpring.calculate(targetHeight, activeSpring.firstItem,
                    activeSpring.getSecondItem());
            if (animator) {
                firstItem.copyFrom(sideSpring.firstItem);
                getSecondItem().copyFrom(sideSpring.secondItem);
            }
        }

        lastPosition = targetHeight;
        return animator;
    }

    @Override
    public final LayoutItem getSecondItem() {
        return currentState != null ? currentState : secondItem;
    }

    @Override
    public final void applyMin(int min, float overflow, LayoutItem firstItem, LayoutItem secondItem) {
        activeSpring.applyMin(min, overflow, firstItem, secondItem);
    }

    @Override
    public final void applyMax(int max, float overflow, LayoutItem firstItem, LayoutItem secondItem) {
        activeSpring.applyMax(max, overflow, firstItem, secondItem);
    }

    @Override
    public final void setLayoutChange(boolean layoutChange) {
        this.lastPosition = 0;
        this.layoutChange = layoutChange;
    }
}
