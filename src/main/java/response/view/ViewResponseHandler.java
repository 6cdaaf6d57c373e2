/*
 * Applies responsive attributes to a view, chosen by the type code fixed at construction. Code 0
 * resizes or animates a hover content view and a controller view. Code 1 switches a LinearLayout's
 * orientation and the height of its first visible child. Any other code applies general size,
 * padding, margin, background, minimum size and animation, then styles TextViews, updates
 * styleHolder's hover state and runs the type 0 logic for hover-async configurations. Defaults
 * come from rxuiAttrs.androidAttrs, and while responding, positive values in activeResponseAttrs
 * override them. Heights saved on entering the response are stored in androidAttrs and read again
 * on leaving it, so a responding call must come before the restoring one.
 */
package response.view;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.ArraySet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.profileinstaller.e_2;

import anim.AnimatorHelper;
import app.eventbus.ResponseHolder;
import app.lorrabex.RxuiLog;

import app.responsive2.ResponsiveState;
import app.diskcache.ResponsiveButtonStrategy;
import hover.response.ResponseFilter;

import ui.responsive.ResponseAttrs;
import ui.responsive.RxuiAttrs;

import util.CastHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewResponseHandler implements ResponseFilter {

    /**
     * 适配类型
     */
    public final int responseType;

    /**
     * 构造函数
     */
    public ViewResponseHandler(int responseType) {
        // The factory creates codes 1 and 2, and the general branch creates code 0 itself.
        this.responseType = responseType;
    }


    /**
     * 响应式属性
     */
    @Override
    public final boolean filterView(View view, boolean nowResponse, RxuiAttrs rxuiAttrs) {
        // Every branch returns false, so callers get no handled signal from this class.
        switch (this.responseType) {
            case 0: {
                // Type 0 changes nothing unless responseAttrs.hoverAbAsync is set; without it,
                // only the view lookups run.
                boolean isHoverAsyncResponse = rxuiAttrs.responseAttrs.hoverAbAsync;
                RxuiLog.logDebugIfEnabled("RelativeLayoutResponse", "parent=" + view + ",isHoverAsyncResponse=" + isHoverAsyncResponse + ",response=" + nowResponse);
                ResponseAttrs responseAttrs = rxuiAttrs.responseAttrs;
                // Both ids are looked up anywhere in the view's subtree; a missing id yields null,
                // and that side is skipped with a log.
                View contentView = view.findViewById(responseAttrs.hoverContent);
                View controllerView = view.findViewById(responseAttrs.hoverController);
                ResponseAttrs androidAttrs = rxuiAttrs.androidAttrs;
                // prevWidth and prevHeight hold the saved content and controller heights despite
                // their names, with -1 meaning not captured yet; the locals keep the values read
                // before any capture below.
                int contentDefaultHeight = androidAttrs.prevWidth;
                int controllerDefaultHeight = androidAttrs.prevHeight;
                if (nowResponse && isHoverAsyncResponse) {
                    // The capture happens once and only after layout (height above 0), so the
                    // saved value is the height before the first response and later responses do
                    // not overwrite it.
                    if (contentDefaultHeight == -1 && contentView != null && contentView.getHeight() > 0) {
                        androidAttrs.prevWidth = contentView.getHeight();
                        RxuiLog.logDebugIfEnabled("RelativeLayoutResponse", "contentDefaultHeight =" + androidAttrs.prevWidth);
                    }

                    if (controllerDefaultHeight == -1 && controllerView != null && controllerView.getHeight() > 0) {
                        androidAttrs.prevHeight = controllerView.getHeight();
                        RxuiLog.logDebugIfEnabled("RelativeLayoutResponse", "controllerDefaultHeight =" + androidAttrs.prevHeight);
                    }

                    if (contentView != null) {
                        ResponsiveButtonStrategy styleHolder = rxuiAttrs.styleHolder;
                        ArrayList contentAnimators;
                        // When styleHolder.owner holds animators for the content, they are started
                        // instead of setting the height; otherwise the height comes straight from
                        // e_2.A(contentView).
                        if (styleHolder != null && (contentAnimators = (ArrayList) styleHolder.owner) != null) {
                            for (ObjectAnimator animator : (ArrayList<ObjectAnimator>) contentAnimators) {
                                animator.start();
                            }
                        } else {
                            int targetHeight = e_2.A(contentView);
                            ViewGroup.LayoutParams contentViewLayoutParams = contentView.getLayoutParams();
                            contentViewLayoutParams.height = targetHeight;
                            contentView.setLayoutParams(contentViewLayoutParams);
                        }
                    } else {
                        RxuiLog.logDebugIfEnabled("RelativeLayoutResponse", "contentView cannot find");
                    }

                    if (controllerView != null) {
                        ResponsiveButtonStrategy styleHolder = rxuiAttrs.styleHolder;
                        if (styleHolder != null) {
                            // Controller animators are kept in styleHolder.written; after starting
                            // them the method returns at once, skipping the direct height
                            // calculation.
                            ArrayList controllerAnimators = (ArrayList) styleHolder.written;
                            if (controllerAnimators != null) {
                                for (ObjectAnimator animator : (ArrayList<ObjectAnimator>) controllerAnimators) {
                                    animator.start();
                                }
                                return false;
                            }
                        }
                        int targetHeight = e_2.A(controllerView);
                        ViewGroup.LayoutParams controllerViewLayoutParams = controllerView.getLayoutParams();
                        int[] position = new int[2];
                        view.getLocationInWindow(position);
                        int viewY = position[1];
                        // The height is the current height plus the parent's window y, minus
                        // e_2.A(controllerView) and e_2.t; for example 200 + 100 - 150 - 50 gives
                        // 100 px.
                        controllerViewLayoutParams.height = controllerView.getBottom() - controllerView.getTop() + viewY - targetHeight - e_2.t(view.getContext());
                        controllerView.setLayoutParams(controllerViewLayoutParams);
                    } else {
                        RxuiLog.logDebugIfEnabled("RelativeLayoutResponse", "controllerView cannot find");
                    }
                } else if (!nowResponse && isHoverAsyncResponse) {
                    RxuiLog.logDebugIfEnabled("RelativeLayoutResponse", "contentDefaultHeight =" + contentDefaultHeight + ",controllerDefaultHeight=" + controllerDefaultHeight);
                    if (contentView != null) {
                        ResponsiveButtonStrategy styleHolder = rxuiAttrs.styleHolder;
                        ArrayList contentAnimators;
                        if (styleHolder != null && (contentAnimators = (ArrayList) styleHolder.owner) != null) {
                            if (contentAnimators.size() > 0) {
                                for (ObjectAnimator animator : (ArrayList<ObjectAnimator>) contentAnimators) {
                                    animator.reverse();
                                }
                            }
                        } else if (contentDefaultHeight != -1) {
                            ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();
                            contentLayoutParams.height = contentDefaultHeight;
                            contentView.setLayoutParams(contentLayoutParams);
                        }
                    } else {
                        RxuiLog.logDebugIfEnabled("RelativeLayoutResponse", "contentView cannot find");
                    }

                    if (controllerView != null) {
                        ResponsiveButtonStrategy styleHolder = rxuiAttrs.styleHolder;
                        if (styleHolder != null) {
                            ArrayList controllerAnimators = (ArrayList) styleHolder.written;
                            if (controllerAnimators != null) {
                                if (controllerAnimators.size() > 0) {
                                    for (ObjectAnimator animator : (ArrayList<ObjectAnimator>) controllerAnimators) {
                                        animator.reverse();
                                    }
                                }
                                // After reversing controller animators the method returns, so the
                                // saved controller height is not applied on top of them.
                                return false;
                            }
                        }
                        if (controllerDefaultHeight != -1) {
                            ViewGroup.LayoutParams controllerViewLayoutParams = controllerView.getLayoutParams();
                            controllerViewLayoutParams.height = controllerDefaultHeight;
                            controllerView.setLayoutParams(controllerViewLayoutParams);
                        }
                    } else {
                        RxuiLog.logDebugIfEnabled("RelativeLayoutResponse", "controllerView cannot find");
                    }
                }
                return false;
            }
            case 1: {
                if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    // A negative active orientation means unset, and then the orientation is not
                    // touched in either state; otherwise leaving the response restores
                    // androidAttrs.orientation.
                    int currentOrientation = rxuiAttrs.activeResponseAttrs.orientation;
                    ResponseAttrs androidAttrs = rxuiAttrs.androidAttrs;
                    if (currentOrientation >= 0) {
                        if (nowResponse) {
                            linearLayout.setOrientation(currentOrientation);
                        } else {
                            linearLayout.setOrientation(androidAttrs.orientation);
                        }

                    }
                    // Only with hoverAbSynchronized is the first visible child resized; invisible
                    // or gone children are skipped, and -1 means none is visible.
                    boolean isHoverAbSynchronized = rxuiAttrs.responseAttrs.hoverAbSynchronized;
                    if (isHoverAbSynchronized) {
                        int firstVisibleChild = -1;
                        for (int index = 0; index < linearLayout.getChildCount(); index++) {
                            if (linearLayout.getChildAt(index).getVisibility() == View.VISIBLE) {
                                firstVisibleChild = index;
                                break;
                            }
                        }
                        RxuiLog.logDebugIfEnabled("LinearLayoutResponse", "firstVisibleChild : " + firstVisibleChild);
                        if (firstVisibleChild >= 0) {
                            View child = linearLayout.getChildAt(firstVisibleChild);
                            // The child's params are cast to LinearLayout.LayoutParams; params of
                            // another type would throw ClassCastException here.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                            int heightBefore = layoutParams.height;
                            RxuiLog.logDebugIfEnabled("LinearLayoutResponse", "getFirstChildHeight() : " + heightBefore);
                            if (nowResponse) {
                                ResponsiveButtonStrategy styleHolder = rxuiAttrs.styleHolder;
                                ArrayList contentAnimators;
                                if (styleHolder != null && (contentAnimators = (ArrayList) styleHolder.owner) != null) {
                                    for (ObjectAnimator animator : (ArrayList<ObjectAnimator>) contentAnimators) {
                                        animator.start();
                                    }
                                } else {
                                    // androidAttrs.flags stores the child's height before the
                                    // response; 0 is not saved because 0 also means nothing saved,
                                    // while values such as -1 or -2 are saved.
                                    if (heightBefore != 0) {
                                        androidAttrs.flags = heightBefore;
                                    }
                                    // The new height comes from e_2.A of the LinearLayout itself,
                                    // not of the child.
                                    int newHeight = e_2.A(view);
                                    layoutParams.height = newHeight;
                                }
                            } else {
                                ResponsiveButtonStrategy styleHolder = rxuiAttrs.styleHolder;
                                ArrayList contentAnimators;
                                if (styleHolder != null && (contentAnimators = (ArrayList) styleHolder.owner) != null) {
                                    for (ObjectAnimator animator : (ArrayList<ObjectAnimator>) contentAnimators) {
                                        animator.reverse();
                                    }
                                } else {
                                    // With nothing saved (0), the child keeps its current height.
                                    int savedHeight = androidAttrs.flags;
                                    if (savedHeight != 0) {
                                        layoutParams.height = savedHeight;
                                    }
                                }
                            }
                            // Params are reapplied even when animators ran and nothing changed,
                            // which still requests a new layout.
                            child.setLayoutParams(layoutParams);
                        }
                    }
                }
                return false;
            }
            default: {
                Resources resources = view.getContext().getResources();
                int widthUnit = rxuiAttrs.androidAttrs.layoutWidth;
                // For width and height, -3 means unset and becomes 0; positive values go through
                // dimensionToPixels, and other values such as -1 or -2 pass through as layout
                // constants.
                if (widthUnit != -3) {
                    if (widthUnit > 0) {
                        widthUnit = dimensionToPixels(resources, widthUnit);
                    }
                } else {
                    widthUnit = 0;
                }
                int heightUnit = rxuiAttrs.androidAttrs.layoutHeight;
                if (heightUnit != -3) {
                    if (heightUnit > 0) {
                        heightUnit = dimensionToPixels(resources, heightUnit);
                    }
                } else {
                    heightUnit = 0;
                }
                // Weight, minimum sizes, background, margins and padding use 0 for unset, so
                // non-positive defaults never reach the view.
                float weightUnit = rxuiAttrs.androidAttrs.layoutWeight > 0.0f ? rxuiAttrs.androidAttrs.layoutWeight : 0.0f;
                int minWidthUnit = rxuiAttrs.androidAttrs.minWidth > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.minWidth) : 0;
                int minHeightUnit = rxuiAttrs.androidAttrs.minHeight > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.minHeight) : 0;
                int bgRes = rxuiAttrs.androidAttrs.background > 0 ? rxuiAttrs.androidAttrs.background : 0;
                int marginUnit = rxuiAttrs.androidAttrs.layoutMargin > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.layoutMargin) : 0;
                int marginTopUnit = rxuiAttrs.androidAttrs.layoutMarginTop > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.layoutMarginTop) : 0;
                int marginStartUnit = rxuiAttrs.androidAttrs.layoutMarginStart > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.layoutMarginStart) : 0;
                int marginBottomUnit = rxuiAttrs.androidAttrs.layoutMarginBottom > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.layoutMarginBottom) : 0;
                int marginEndUnit = rxuiAttrs.androidAttrs.layoutMarginEnd > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.layoutMarginEnd) : 0;
                int paddingUnit = rxuiAttrs.androidAttrs.padding > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.padding) : 0;
                int paddingTopUnit = rxuiAttrs.androidAttrs.paddingTop > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.paddingTop) : 0;
                int paddingStartUnit = rxuiAttrs.androidAttrs.paddingStart > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.paddingStart) : 0;
                int paddingBottomUnit = rxuiAttrs.androidAttrs.paddingBottom > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.paddingBottom) : 0;
                int paddingEndUnit = rxuiAttrs.androidAttrs.paddingEnd > 0 ? dimensionToPixels(resources, rxuiAttrs.androidAttrs.paddingEnd) : 0;
                ResponseAttrs responseAttrs = rxuiAttrs.responseAttrs;
                // While responding, each positive active value replaces its default, and for width
                // and height any value other than -3 does, so -1 or -2 can switch to match or
                // wrap; when not responding, the defaults alone are applied, which restores the
                // view.
                if (nowResponse) {
                    int activeWidth = rxuiAttrs.activeResponseAttrs.layoutWidth;
                    if (activeWidth != -3) {
                        widthUnit = activeWidth > 0 ? dimensionToPixels(resources, activeWidth) : activeWidth;
                    }

                    int activeHeight = rxuiAttrs.activeResponseAttrs.layoutHeight;
                    if (activeHeight != -3) {
                        heightUnit = activeHeight > 0 ? dimensionToPixels(resources, activeHeight) : activeHeight;
                    }

                    float weight = rxuiAttrs.activeResponseAttrs.layoutWeight;
                    if (weight > 0.0f) {
                        weightUnit = weight;
                    }
                    int minHeight = rxuiAttrs.activeResponseAttrs.minHeight;
                    if (minHeight > 0) {
                        minHeightUnit = dimensionToPixels(resources, minHeight);
                    }
                    int minWidth = rxuiAttrs.activeResponseAttrs.minWidth;
                    if (minWidth > 0){
                        minWidthUnit = dimensionToPixels(resources, minWidth);
                    }
                    bgRes = rxuiAttrs.activeResponseAttrs.background > 0 ? rxuiAttrs.activeResponseAttrs.background : bgRes;
                    marginUnit = rxuiAttrs.activeResponseAttrs.layoutMargin > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.layoutMargin) : marginUnit;
                    marginTopUnit = rxuiAttrs.activeResponseAttrs.layoutMarginTop > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.layoutMarginTop) : marginTopUnit;
                    marginStartUnit = rxuiAttrs.activeResponseAttrs.layoutMarginStart > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.layoutMarginStart) : marginStartUnit;
                    marginBottomUnit = rxuiAttrs.activeResponseAttrs.layoutMarginBottom > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.layoutMarginBottom) : marginBottomUnit;
                    marginEndUnit = rxuiAttrs.activeResponseAttrs.layoutMarginEnd > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.layoutMarginEnd) : marginEndUnit;
                    paddingUnit = rxuiAttrs.activeResponseAttrs.padding > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.padding) : paddingUnit;
                    paddingTopUnit = rxuiAttrs.activeResponseAttrs.paddingTop > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.paddingTop) : paddingTopUnit;
                    paddingStartUnit = rxuiAttrs.activeResponseAttrs.paddingStart > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.paddingStart) : paddingStartUnit;
                    paddingBottomUnit = rxuiAttrs.activeResponseAttrs.paddingBottom > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.paddingBottom) : paddingBottomUnit;
                    paddingEndUnit = rxuiAttrs.activeResponseAttrs.paddingEnd > 0 ? dimensionToPixels(resources, rxuiAttrs.activeResponseAttrs.paddingEnd) : paddingEndUnit;
                }

                // The background is set only when some id is positive, so leaving the response
                // with no default background keeps the response background.
                if (bgRes > 0) {
                    view.setBackgroundResource(bgRes);
                }

                // A uniform padding wins over every side; for example padding 8 px with paddingTop
                // 4 px gives 8 px on all four sides.
                if (paddingUnit > 0) {
                    paddingTopUnit = paddingUnit;
                    paddingStartUnit = paddingUnit;
                    paddingEndUnit = paddingUnit;
                    paddingBottomUnit = paddingUnit;
                }
                // Padding is always applied, so a side with no value is set to 0 and any existing
                // padding on it is cleared.
                view.setPaddingRelative(paddingStartUnit, paddingTopUnit, paddingEndUnit, paddingBottomUnit);
                // Minimum sizes are raised only when positive and are never reset to 0 here.
                if (minHeightUnit > 0) {
                    view.setMinimumHeight(minHeightUnit);
                }
                if (minWidthUnit > 0) {
                    view.setMinimumWidth(minWidthUnit);
                }
                int appearAnimRes = responseAttrs.appearAnim;
                int disappearAnimRes = responseAttrs.disappearAnim;
                // The appear animation runs on entering the response and the disappear animation
                // on leaving it; a null load result is skipped.
                if (nowResponse && appearAnimRes > 0) {
                    AnimatorHelper animation = AnimatorHelper.load(appearAnimRes, view.getContext());
                    if (animation != null) {
                        animation.applyTo(view);
                    }
                } else if (!nowResponse && disappearAnimRes > 0) {
                    AnimatorHelper animation = AnimatorHelper.load(disappearAnimRes, view.getContext());
                    if (animation != null) {
                        animation.applyTo(view);
                    }
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // With any positive margin, existing MarginLayoutParams are edited in place; other
                // or missing params are replaced by new wrap-content (-2, -2) MarginLayoutParams,
                // which drops any parent-specific fields.
                if (marginUnit > 0 || marginTopUnit > 0 || marginStartUnit > 0 || marginBottomUnit > 0 || marginEndUnit > 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (layoutParams instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) layoutParams : new ViewGroup.MarginLayoutParams(-2, -2);
                    if (widthUnit != -3) {
                        marginLayoutParams.width = widthUnit;
                    }
                    if (heightUnit != -3) {
                        marginLayoutParams.height = heightUnit;
                    }
                    // The uniform margin sets all four sides; otherwise only positive per-side
                    // margins are written and the other sides keep their current values.
                    if (marginUnit > 0) {
                        marginLayoutParams.setMarginStart(marginUnit);
                        marginLayoutParams.setMarginEnd(marginUnit);
                        marginLayoutParams.topMargin = marginUnit;
                        marginLayoutParams.bottomMargin = marginUnit;
                    } else {
                        if (marginStartUnit > 0) {
                            marginLayoutParams.setMarginStart(marginStartUnit);
                        }
                        if (marginEndUnit > 0) {
                            marginLayoutParams.setMarginEnd(marginEndUnit);
                        }
                        if (marginTopUnit > 0) {
                            marginLayoutParams.topMargin = marginTopUnit;
                        }
                        if (marginBottomUnit > 0) {
                            marginLayoutParams.bottomMargin = marginBottomUnit;
                        }
                    }
                    // Weight is written only for LinearLayout.LayoutParams, so freshly created
                    // MarginLayoutParams never carry it.
                    if ((weightUnit > 0.0f) && marginLayoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) marginLayoutParams).weight = weightUnit;
                    }
                    view.setLayoutParams(marginLayoutParams);
                } else {
                    // Without margins, existing params are edited in place; when the view has
                    // none, new params are built with -2 for any dimension left at -3.
                    if (widthUnit != -3 || heightUnit != -3) {
                        if (layoutParams != null) {
                            if (widthUnit != -3) {
                                layoutParams.width = widthUnit;
                            }
                            if (heightUnit != -3) {
                                layoutParams.height = heightUnit;
                            }
                        } else {
                            int newWidth = widthUnit != -3 ? widthUnit : -2;
                            int newHeight = heightUnit != -3 ? heightUnit : -2;
                            layoutParams = new ViewGroup.LayoutParams(newWidth, newHeight);
                        }
                    }

                    if (weightUnit > 0.0f && layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).weight = weightUnit;
                    }

                    // setLayoutParams also requests a new layout, and it runs only when params
                    // exist.
                    if (layoutParams != null) {
                        view.setLayoutParams(layoutParams);
                    }
                }
                // TextViews also get text colour and size from the shared ListViewResponse(2)
                // obtained through the factory, using the same attributes.
                if (view instanceof TextView) {
                    ResponseViewFactory.getViewResponse(TextView.class).filterView(view, nowResponse, rxuiAttrs);
                }
                ResponsiveButtonStrategy styleHolder = rxuiAttrs.styleHolder;
                if (styleHolder != null) {
                    ResponsiveState hoverConfig;
                    // Hover response needs the responding state, an enabled config, and a positive
                    // model that includes flag 2. While responding,
                    // activeResponseAttrs.responsiveState must be non-null, because it is read outside
                    // the try.
                    boolean hoverResponse = nowResponse
                            && (hoverConfig = rxuiAttrs.activeResponseAttrs.responsiveState).isSet()
                            && hoverConfig.model > 0
                            && hoverConfig.isModelSupported(2);
                    try {
                        // committed holds the last applied hover state, and work and logging
                        // happen only when it flips, so repeated calls in the same state do
                        // nothing here; any exception is logged and the rest of the method still
                        // runs.
                        if (styleHolder.committed != hoverResponse) {
                            RxuiLog.logDebug("HoverModeAttrs", "setResponse\uff0cfrom :" + styleHolder.committed + " , to : " + hoverResponse);
                            styleHolder.committed = hoverResponse;
                            // a registered listener cannot be dispatched here; reaching one fails and is logged below
                            if (hoverResponse) {
                                Iterator iterator = ((ArraySet) styleHolder.entry).iterator();
                                if (iterator.hasNext()) {
                                    CastHelper.castListener(iterator.next());
                                    throw null;
                                }
                            } else {
                                Iterator iterator = ((ArraySet) styleHolder.entry).iterator();
                                if (iterator.hasNext()) {
                                    CastHelper.castListener(iterator.next());
                                    throw null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        RxuiLog.logException("HoverModeAttrs", "setResponse Exception:", e);
                    }
                }

                // Hover-async layouts run the type 0 logic on the same view and attributes; when
                // responseAttrs lacks the flag, the style payload is scanned, and the first
                // ResponseAttrs with hoverAbAsync triggers one such run.
                if (!responseAttrs.hoverAbAsync){
                    ResponseHolder rxuiStyle = rxuiAttrs.rxuiStyle;
                    if (rxuiStyle != null && ((ArrayList) rxuiStyle.payload).size() > 0) {
                        for (Object item : (ArrayList) rxuiStyle.payload) {
                            ResponseAttrs attrs = (ResponseAttrs) item;
                            if (attrs != null && attrs.hoverAbAsync) {
                                // A new type 0 handler is created on each run; the factory maps no
                                // class to type 0.
                                ViewResponseHandler viewResponseHandler = new ViewResponseHandler(0);
                                viewResponseHandler.filterView(view, nowResponse, rxuiAttrs);
                                break;
                            }
                        }
                    }
                } else {
                    ViewResponseHandler viewResponseHandler = new ViewResponseHandler(0);
                    viewResponseHandler.filterView(view, nowResponse, rxuiAttrs);
                }
                return false;
            }
        }
    }

    /**
     * dimension转化成px
     */
    public final int dimensionToPixels(Resources resources, int dimension) {
        // A null Resources or a non-positive value gives 0, which callers treat as unset.
        if (resources == null || dimension <= 0) {
            return 0;
        }
        try {
            // The value is first treated as a dimension resource id and converted to whole pixels.
            return resources.getDimensionPixelSize(dimension);
        } catch (Throwable t){
            // If that lookup throws, a value from 1 to 99999 is taken as a raw pixel size, so 16
            // gives 16 px; larger values give 0.
            if (dimension > 0 && dimension < 100000) {
                return dimension;
            }
            return  0;
        }
    }

}
