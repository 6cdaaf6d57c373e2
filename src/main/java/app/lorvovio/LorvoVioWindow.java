/*
 * Shows tips in a PopupWindow whose content sits in a VTipsContainer with an arrow pointing at an
 * anchor view. The constructor builds the container and takes its tips layout and content layout
 * from it. createTextTip or TipsBuilder.build inflates content, fills a PopupTextHolder and hands
 * both to attachContent, which places the view and styles the window by tipType. setTipGravity
 * stores the arrow direction in arrowGravity and in the tips layout, and showAnchored combines it
 * with the tips content size to get drop-down offsets. The show overrides use showPending and
 * dismissing to refuse a second show, and dismiss runs an animator pivoted on the arrow tip unless
 * the system animator scale is zero.
 */
package app.lorvovio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.download.LogHelper;
import com.torviria.widget.tipspopupwindow.R;
import com.torviria.widget.tipspopupwindow.VTipsContainer;
import com.torviria.widget.tipspopupwindow.VTipsLayout;

import app.dalletec.DeviceUtils;
import app.dalletec.LogUtils2;
import app.dalletec.ResourceHelper;
import app.dalletec.TextWeightUtils;
import app.dalletec.ViewHelper;

import java.lang.reflect.Method;

/**
 * Tips & Popups 弹窗，底层实现为 PopupWindow，内容放在 {@link VTipsContainer} 中。
 * <p>
 * 箭头方向由 {@link #setTipGravity(int)} 决定，{@link #showAnchored(View, int, int)} 根据箭头方向计算相对 Anchor 的偏移。
 */
@SuppressWarnings("unused")
public class LorvoVioWindow extends PopupWindow {

    //Context.
    public Context context;

    //内容展示容器。
    public VTipsContainer container = null;

    //来自container.
    public VTipsLayout tipsLayout = null;

    //Gravity.
    public int arrowGravity = Gravity.TOP;

    /**
     * Shared by every instance and set once when the class loads; showAnchored and
     * TipsOutlineProvider2 both use it as the arrow's distance from the popup's near side edge for
     * the corner gravities.
     */
    public static final int arrowOffset = ResourceHelper.getNightModeColor(28);

    //负责页面布局加载。
    public RelativeLayout contentLayout = null;

    //文本容器持有者。在TextView之上，还可能有按钮等。
    public PopupTextHolder views;

    //Top show/dismiss
    public View animatedView;
    /**
     * A new listener is created on each show and registered on the container's view tree observer
     * just before the window is shown.
     */
    public ViewTreeObserver.OnWindowAttachListener attachListener = null;
    /**
     * Set to true when a show starts and cleared when the dismiss animation starts; together with
     * isShowing it stops a second show while one is under way.
     */
    public boolean showPending = false;
    /**
     * Set by dismiss before its animation starts; while true, dismiss returns early and both show
     * overrides do nothing.
     */
    public boolean dismissing = false;
    public boolean followSystemColor = true;
    public boolean followSystemRadius = true;
    /**
     * attachContent only styles the window for 0 and 1; createTextTip and TipsBuilder.build set 0,
     * and the default -1 skips the background and elevation setup.
     */
    public int tipType = -1;
    /**
     * -1 means createTextTip sets no maximum width on the text.
     */
    public int maxTextWidth = -1;
    /**
     * Worked out in the constructor; chooses elevation 150 over 208 in elevationListener.
     */
    public boolean onSecondaryDisplay = false;

    //通过反射设置光源参数来调整阴影，失败时使用默认的 elevation 和阴影颜色。
    public final View.OnLayoutChangeListener elevationListener = new View.OnLayoutChangeListener() {
        // Looks up the light source methods on View by reflection on each layout change. A missing
        // method, an access failure or an invoke error all land in the catch, which uses the
        // dimension resource elevation and, on API 28 and above, a spot shadow colour instead.
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                Class<?> viewClass = Class.forName("android.view.View");
                Class<?>[] geometryTypes = new Class[4];
                Class<Float> floatType = float.class;
                geometryTypes[0] = floatType;
                geometryTypes[1] = floatType;
                geometryTypes[2] = floatType;
                geometryTypes[3] = floatType;
                Method setLightSourceGeometry = viewClass.getMethod("setLightSourceGeometry", geometryTypes);
                Method setLightSourceAlpha = viewClass.getMethod("setLightSourceAlpha", floatType, floatType);
                // Elevation is set only after both lookups succeed, so a failed lookup leaves the
                // elevation to the catch block.
                view.setElevation(onSecondaryDisplay ? 150.0F : 208.0F);
                setLightSourceGeometry.setAccessible(true);
                setLightSourceGeometry.invoke(view, 0.0F, 0.0F, 10000.0F, 2650.0F);
                setLightSourceAlpha.setAccessible(true);
                setLightSourceAlpha.invoke(view, 0.0F, 0.13F);
                view.invalidate();
            } catch (Exception e) {
                // Fallback path: uses the elevation dimension from resources, and on API 28 and
                // above also sets a spot shadow colour; the failure is logged.
                view.setElevation(ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
                if (Build.VERSION.SDK_INT >= 28) {
                    view.setOutlineSpotShadowColor(Color.parseColor("#64000000"));
                }
                LogUtils2.logErrorWithException("VLorvoVioWindow", "setLightSourceGeometry: ", e);
            }
        }
    };

    //Anchor 从窗口移除时直接关闭弹窗。
    public final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewDetachedFromWindow(View v) {
            // Removes itself so it fires at most once per registration; the anchor is gone, so the
            // window closes at once without the arrow animation.
            v.removeOnAttachStateChangeListener(this);
            LorvoVioWindow.this.dismissImmediately();
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }
    };

    /**
     * Runs on the main looper; a message with what == 0 calls the animated dismiss, and dismiss
     * removes any pending 0 message so a queued close cannot fire a second time.
     */
    public Handler dismissHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                LorvoVioWindow.this.dismiss();
            }
        }
    };

    /**
     * 返回箭头的高度。
     *
     * @return 没有 tipsLayout 时返回 0。
     */
    public int getArrowHeight() {
        if (tipsLayout != null)
            return tipsLayout.getArrowHeight();
        return 0;
    }

    /**
     * 返回箭头的宽度。
     *
     * @return 没有 tipsLayout 时返回 0。
     */
    public int getArrowWidth() {
        if (tipsLayout != null)
            return tipsLayout.getArrowWidth();
        return 0;
    }

    /**
     * Show tip in associated with anchor view.(As tool-tip).
     *
     * @param anchor  anchor
     * @param xOffset the offset of tip in x axis.
     * @param yOffset the offset of tip in y axis.
     */
    public void showAnchored(View anchor, int xOffset, int yOffset) {
        // Watches the anchor so that removing it from its window closes the tip at once.
        anchor.addOnAttachStateChangeListener(attachStateListener);

        int width = anchor.getMeasuredWidth();
        int height = anchor.getMeasuredHeight();

        Size arrowContentSize = null;

        // The content size is copied into a new Size, and later steps use only the copy.
        if (tipsLayout != null) {
            Size measuredRealTipSize = tipsLayout.getContentSize();
            measuredRealTipSize = new Size(measuredRealTipSize.getWidth(), measuredRealTipSize.getHeight());
            arrowContentSize = measuredRealTipSize;
        }

        int x;
        int y;
        // Offsets are relative to where showAsDropDown would place the popup by default, just
        // under the anchor's bottom-left corner. Example for TOP with content width 300 and anchor
        // width 100: x = (300 - 100) * -1 / 2 = -100, which centres the popup under the anchor,
        // and y = 0 keeps it touching the anchor's bottom.
        switch (arrowGravity) {
            case Gravity.TOP: {
                y = 0;

                x = (arrowContentSize.getWidth() - width) * -1 / 2;

            }
            break;
            // Arrow on the left, so the popup sits to the anchor's right. With content height 80
            // and anchor height 40, y = -(80 + 40) / 2 = -60, so the popup top is 20 above the
            // anchor top and both centres line up.
            case Gravity.LEFT: {
                y = -(arrowContentSize.getHeight() + height) / 2;

                x = width;
            }
            break;
            case Gravity.RIGHT: {
                y = -(arrowContentSize.getHeight() + height) / 2;

                // Moves the popup fully left of the anchor; the width counts the arrow height
                // because a side arrow adds that much to the popup width, as the tablet width
                // below also shows.
                x = (arrowContentSize.getWidth() + getArrowHeight()) * -1;
            }
            break;
            case Gravity.BOTTOM: {
                // Lifts the popup above the anchor by the anchor height, the content height and
                // the arrow height, so that the arrow ends at the anchor's top.
                y = -height - arrowContentSize.getHeight() - getArrowHeight();

                x = (arrowContentSize.getWidth() - width) * -1 / 2;

            }
            break;
            case Gravity.TOP | Gravity.LEFT: {
                y = 0;
                // The arrow sits arrowOffset in from the popup's left edge. Starting the popup at
                // width/2 - arrowOffset puts the arrow at x = width/2, the anchor's horizontal
                // centre; for an anchor 100 wide that is x = 50 - arrowOffset.
                x = (width / 2) - arrowOffset;

            }
            break;
            case Gravity.TOP | Gravity.RIGHT: {
                y = 0;
                // Here the arrow sits at contentWidth - arrowOffset from the popup's left edge. x
                // = -(contentWidth - width/2 - arrowOffset) puts it at x + contentWidth -
                // arrowOffset = width/2, the anchor's centre.
                x = (arrowContentSize.getWidth() - (width / 2) - arrowOffset) * -1;
            }
            break;
            case Gravity.BOTTOM | Gravity.LEFT: {
                y = -height - arrowContentSize.getHeight() - getArrowHeight();

                x = (width / 2) - arrowOffset;
            }
            break;
            case Gravity.BOTTOM | Gravity.RIGHT: {
                y = -height - arrowContentSize.getHeight() - getArrowHeight();

                int w = arrowContentSize.getWidth();

                x = (w - (width / 2) - arrowOffset) * -1;
            }
            break;

            // Any gravity not listed, such as an unresolved combination, leaves the popup at the
            // anchor's bottom-left with no extra offset.
            default:
                x = 0;
                y = 0;

        }

        //适配rtl。
        if (isRtl(context)) x -= width;


        // On tablets the window width is fixed to the content width, plus the arrow height for
        // left and right arrows where the arrow adds width.
        if (DeviceUtils.isTabletDevice()) {
            if (arrowGravity == Gravity.LEFT || arrowGravity == Gravity.RIGHT) {
                this.setWidth(arrowContentSize.getWidth() + getArrowHeight());
            } else {
                this.setWidth(arrowContentSize.getWidth());
            }

        }

        // The caller's offsets are added last. In the platform this three-argument call goes to
        // the four-argument override below, so its show guards apply.
        showAsDropDown(anchor, x + xOffset, y + yOffset);
    }

    /**
     * Calls PopupWindow.dismiss directly and skips the animated override below.
     */
    public static void invokeSuperDismiss(LorvoVioWindow tp) {
        tp.dismissWindow();
    }

    /**
     * Same effect as invokeSuperDismiss: closes the window through PopupWindow.dismiss without an
     * animation.
     */
    public static void finishDismiss(LorvoVioWindow tp) {
        tp.dismissWindow();
    }

    private void dismissWindow() {
        super.dismiss();
    }

    /**
     * 不播放动画，直接关闭弹窗。
     */
    public void dismissImmediately() {
        // Does not touch dismissing or showPending.
        super.dismiss();
    }

    /**
     * Set the popup window to disappear.
     * <p>
     * 系统动画时长缩放为 0 时直接关闭，否则以箭头顶点为中心播放消失动画。
     */
    @Override
    public void dismiss() {
        // Returns early if the window is not showing, a dismiss is already running, or there is no
        // tips layout to find the arrow point in.
        if (!isShowing() || dismissing || tipsLayout == null)
            return;

        dismissing = true;
        boolean cancelAnimal = false;

        // Drops any timed dismiss still queued on dismissHandler.
        dismissHandler.removeMessages(0);

        //根据系统动画时长缩放是否为 0 来决定是否需要动画。
        if (TextUtils.equals("0", android.provider.Settings.Global.getString(context.getContentResolver(), "animator_duration_scale")))
            cancelAnimal = true;

        // An animator scale of "0" means animations are off, so the window closes at once.
        if (cancelAnimal) {
            super.dismiss();
        } else if (animatedView != null) {
            // The pivot is the arrow tip reported by tipsLayout, so the animation is centred on
            // the point the tip aims at.
            PointF arrowTopPointF = tipsLayout.getArrowTopPoint();
            animatedView.setPivotX(arrowTopPointF.x);
            animatedView.setPivotY(arrowTopPointF.y);

            // Runs a 300 ms animator from 1 to 0 with no repeat; HideUpdateListener receives each
            // value and HideAnimatorListener the animator's lifecycle callbacks.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animator.setDuration(300);
            animator.setInterpolator(new android.view.animation.PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            animator.setRepeatCount(0);
            animator.addUpdateListener(new HideUpdateListener(this));
            animator.addListener(new HideAnimatorListener(this));

            // The show is no longer counted as pending once the close animation has begun.
            showPending = false;
            animator.start();
        }
    }

    /**
     * 监听文本布局变化，根据文本行数调整关闭按钮的对齐方式。
     */
    public final void bindLineCountGravity() {
        // Needs the holder set by createTextTip or TipsBuilder.build; without one there is no text
        // view to watch.
        if (views == null)
            return;

        // Runs on every layout of the text view. The close button's params are changed in place
        // and no layout is requested, so the new gravity applies on the next layout pass.
        views.text.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //多行时关闭按钮顶部对齐，单行时垂直居中。
                if (views.text.getLineCount() > 1)
                    ((LinearLayout.LayoutParams) views.closeButton.getLayoutParams()).gravity = Gravity.TOP;
                else
                    ((LinearLayout.LayoutParams) views.closeButton.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            }
        });
    }

    public final boolean isRtl(Context context) {
        // With no context the layout is treated as left-to-right.
        if (context == null) return false;
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Set arrow direction for tips-popup window.
     *
     * @param gravityCode {@link Gravity#LEFT} or {@link Gravity#RIGHT} or {@link Gravity#TOP} or {@link Gravity#BOTTOM},
     *                    or their combinations. START/END values are resolved to LEFT/RIGHT according to the layout direction.
     */
    public void setTipGravity(int gravityCode) {
        // START and END forms are turned into LEFT and RIGHT for the current layout direction, so
        // both fields only ever hold absolute sides. For example, TOP | START in a right-to-left
        // layout is stored as TOP | RIGHT.
        switch (gravityCode) {
            case Gravity.START: {
                if (isRtl(context)) {
                    arrowGravity = Gravity.RIGHT;
                    tipsLayout.setArrowGravity(Gravity.RIGHT);
                } else {
                    arrowGravity = Gravity.LEFT;
                    tipsLayout.setArrowGravity(Gravity.LEFT);
                }
            }
            break;
            case Gravity.END: {
                if (isRtl(context)) {
                    arrowGravity = Gravity.LEFT;
                    tipsLayout.setArrowGravity(Gravity.LEFT);
                } else {
                    arrowGravity = Gravity.RIGHT;
                    tipsLayout.setArrowGravity(Gravity.RIGHT);
                }
            }
            break;
            case Gravity.TOP | Gravity.START: {
                if (isRtl(context)) {
                    arrowGravity = Gravity.TOP | Gravity.RIGHT;
                    tipsLayout.setArrowGravity(Gravity.TOP | Gravity.RIGHT);
                } else {
                    arrowGravity = Gravity.TOP | Gravity.LEFT;
                    tipsLayout.setArrowGravity(Gravity.TOP | Gravity.LEFT);
                }
            }
            break;
            case Gravity.TOP | Gravity.END: {
                if (isRtl(context)) {
                    arrowGravity = Gravity.TOP | Gravity.LEFT;
                    tipsLayout.setArrowGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    arrowGravity = Gravity.TOP | Gravity.RIGHT;
                    tipsLayout.setArrowGravity(Gravity.TOP | Gravity.RIGHT);
                }
            }
            break;
            case Gravity.BOTTOM | Gravity.START: {
                if (isRtl(context)) {
                    arrowGravity = Gravity.BOTTOM | Gravity.RIGHT;
                    tipsLayout.setArrowGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else {
                    arrowGravity = Gravity.BOTTOM | Gravity.LEFT;
                    tipsLayout.setArrowGravity(Gravity.BOTTOM | Gravity.LEFT);
                }
            }
            break;
            case Gravity.BOTTOM | Gravity.END: {

                if (isRtl(context)) {
                    arrowGravity = Gravity.BOTTOM | Gravity.LEFT;
                    tipsLayout.setArrowGravity(Gravity.BOTTOM | Gravity.LEFT);
                } else {
                    arrowGravity = Gravity.BOTTOM | Gravity.RIGHT;
                    tipsLayout.setArrowGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }
            }
            break;

            default: {
                // Any other code, including plain LEFT, RIGHT, TOP and BOTTOM, is stored as given.
                // showAnchored and TipsOutlineProvider2 act only on the eight absolute values they
                // list.
                arrowGravity = gravityCode;

                if (tipsLayout != null)
                    tipsLayout.setArrowGravity(arrowGravity);
            }

        }
    }

    /**
     * 创建 Tips 弹窗，初始化内容容器和窗口属性。
     */
    public LorvoVioWindow(Context context) {

        LogUtils2.logDebugTagged("vtipspopupwindow_4.1.0.1", "new instance");

        this.context = context;
        onSecondaryDisplay = false;

        // Checked only on API 30 and above. The flag is set on a flip device whose first display
        // has id 1; any exception, such as an empty display list, leaves it false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                DisplayManager displayManager = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE));
                if (DeviceUtils.isFlipDevice() && displayManager.getDisplays(null)[0].getDisplayId() == 1) {
                    onSecondaryDisplay = true;
                }
            } catch (Exception ignored) {
            }
        }

        // tipsLayout and contentLayout both come from this container and must be set before
        // setTipGravity, attachContent or any show.
        container = new VTipsContainer(context, null);
        this.tipsLayout = container.getVTips();
        this.contentLayout = container.getVTipsContent();
        this.tipsLayout.updateBackground();

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The tip starts out touchable from outside and focusable; createTextTip and
        // TipsBuilder.build later turn focus off again.
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.setContentView(container);
        // Style 0 turns off the window's own enter and exit animations, so only the animator in
        // dismiss plays.
        setAnimationStyle(0);

        ResourceHelper.getNightModeColor(DeviceUtils.isTabletDevice() ? 438 : 312);
    }

    /**
     * Creates a text tip with a close button and returns its view holder.
     *
     * @param textWithBtns text
     * @return {@link PopupTextHolder}
     */
    public PopupTextHolder createTextTip(CharSequence textWithBtns) {

        // Type 0 makes attachContent give the window a transparent background and zero elevation.
        tipType = 0;

        TextView textView;

        LayoutInflater inflate = LayoutInflater.from(context);
        View textContent = inflate.inflate(context.getResources().getLayout(R.layout.torviria_tipspopupwindow_text_rom14_0), null, false);

        textView = textContent.findViewById(R.id.tips_text);

        // Applied only when a width was set before this call.
        if (maxTextWidth != -1) {
            textView.setMaxWidth(maxTextWidth);
        }

        TextWeightUtils.applyTypeface(textView, 60);

        ImageButton dismissButton = textContent.findViewById(R.id.tips_img);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close button goes through the animated dismiss, not dismissImmediately.
                LorvoVioWindow.this.dismiss();
            }
        });

        // Replaces any earlier holder. This one has no buttonLayout, so adjustLayoutOrientation
        // returns early for a text tip.
        views = new PopupTextHolder();
        views.closeButton = dismissButton;
        views.text = textView;

        ResourceHelper.getNightModeColor(62);

        if (textView != null)
            textView.setText(textWithBtns);

        bindLineCountGravity();

        ViewHelper.setPressFeedback(dismissButton);

        // Keeps the tip window from taking input focus.
        setFocusable(false);
        // attachContent reads tipType and views, so both are set before this call.
        attachContent(textContent);
        return views;
    }

    /**
     * 快捷创建带图标和主次按钮的 Tips。
     */
    public static class TipsBuilder {

        /**
         * Fields set before build() shape the popup it creates; each build() inflates a new
         * content view and fills in the view fields from it.
         */
        public Context context;
        public CharSequence text;
        public TextView textView;
        /**
         * -1 leaves the text width unlimited.
         */
        public int maxWidth = -1;
        /**
         * 0 means the layout's own text colour is kept.
         */
        public int textColor;
        public ImageView iconView;
        public ImageView closeView;
        public TextView mainButton;
        public TextView secondaryButton;
        public Drawable icon;
        /**
         * A null text leaves the main button's visibility as the layout sets it and gives it no
         * listener.
         */
        public String mainButtonText;
        public String secondaryButtonText;
        public View contentView;
        public View.OnClickListener mainButtonListener;
        public View.OnClickListener secondaryButtonListener;

        /**
         * Here text is a string resource id, resolved through the context at once.
         */
        public TipsBuilder(Context context, int text) {
            this.context = context;
            this.text = context.getString(text);
        }

        public TipsBuilder(Context context, CharSequence text) {
            this.context = context;
            this.text = text;
        }

        public TipsBuilder(Context context, int text, int maxWidth) {
            this.context = context;
            this.text = context.getString(text);
            this.maxWidth = maxWidth;
        }

        public TipsBuilder(Context context, CharSequence text, int maxWidth) {
            this.context = context;
            this.text = text;
            this.maxWidth = maxWidth;
        }

        /**
         * Creates a new window on each call, sets type 0 with focus off, then inflates and binds
         * the help layout.
         */
        public LorvoVioWindow build() {
            final LorvoVioWindow popup = new LorvoVioWindow(context);
            popup.tipType = 0;
            popup.setFocusable(false);
            LayoutInflater inflate = LayoutInflater.from(context);
            contentView = inflate.inflate(context.getResources().getLayout(R.layout.torviria_tipspopupwindow_help_text_button_rom14_0), null, false);

            textView = contentView.findViewById(R.id.tv_vtip);
            closeView = contentView.findViewById(R.id.tips_img);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });

            // Like maxTextWidth, -1 skips the limit.
            if (maxWidth != -1) {
                textView.setMaxWidth(maxWidth);
            }

            mainButton = contentView.findViewById(R.id.main_button);
            secondaryButton = contentView.findViewById(R.id.secondary_button);
            iconView = contentView.findViewById(R.id.iv_vimg);

            TextWeightUtils.applyTypeface(textView, 60);
            TextWeightUtils.applyTypeface(mainButton, 75);
            TextWeightUtils.applyTypeface(secondaryButton, 75);
            ViewHelper.setPressFeedback(closeView);
            textView.setText(text);

            if (textColor != 0) {
                textView.setTextColor(textColor);
            }

            //@step3 set main button behavior.
            if (mainButtonText != null) {
                mainButton.setText(mainButtonText);
                mainButton.setOnClickListener(mainButtonListener);
                mainButton.setVisibility(View.VISIBLE);
                ViewHelper.setPressFeedback(mainButton);
            }

            //@step3 set aux button behavior.
            if (secondaryButtonText != null) {
                secondaryButton.setText(secondaryButtonText);
                secondaryButton.setOnClickListener(secondaryButtonListener);
                secondaryButton.setVisibility(View.VISIBLE);
                ViewHelper.setPressFeedback(secondaryButton);
            }

            // Unlike createTextTip, this holder gets the button layout, so adjustLayoutOrientation
            // acts on it when the window shows.
            PopupTextHolder ret = new PopupTextHolder();
            ResourceHelper.getNightModeColor(62);
            if (icon != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon);
                ResourceHelper.getNightModeColor(118);
            }

            LinearLayout blt = contentView.findViewById(R.id.button_layout);
            ret.closeButton = closeView;
            ret.mainButton = mainButton;
            ret.secondaryButton = secondaryButton;
            ret.text = textView;
            ret.buttonLayout = blt;

            // views is set first because attachContent passes it to the container.
            popup.views = ret;
            popup.attachContent(contentView);
            return popup;
        }

    }

    /**
     * Called by both show overrides before the window opens. Measures the text and both buttons at
     * their natural size; if both buttons plus the gap also used as the secondary button's start
     * margin are wider than the text, the buttons are stacked. Example: buttons 120 and 100
     * against text 200 give 220 plus the gap, more than 200, so the layout goes vertical.
     */
    public final void adjustLayoutOrientation() {
        if (views == null)
            return;

        LinearLayout buttonLayout = views.buttonLayout;
        if (buttonLayout == null)
            return;

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        views.text.measure(widthMeasureSpec, heightMeasureSpec);
        views.mainButton.measure(widthMeasureSpec, heightMeasureSpec);
        views.secondaryButton.measure(widthMeasureSpec, heightMeasureSpec);
        int buttonWidth = views.mainButton.getMeasuredWidth() + views.secondaryButton.getMeasuredWidth();
        if (buttonWidth + ResourceHelper.getNightModeColor(10) > views.text.getMeasuredWidth()) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams secondaryLp = (LinearLayout.LayoutParams) views.secondaryButton.getLayoutParams();
            // When stacked, the horizontal gap is removed, and the main button gets bottom padding
            // only if a secondary button shows beneath it.
            secondaryLp.setMarginStart(0);
            if (views.secondaryButton.getVisibility() == View.VISIBLE)
                views.mainButton.setPadding(0, 0, 0, ResourceHelper.getNightModeColor(12));
            views.secondaryButton.setLayoutParams(secondaryLp);
        } else {
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams secondaryLp = (LinearLayout.LayoutParams) views.secondaryButton.getLayoutParams();
            // Side by side, the start margin comes back as the gap between the buttons.
            secondaryLp.setMarginStart(ResourceHelper.getNightModeColor(10));
            views.mainButton.setPadding(0, 0, 0, ResourceHelper.getNightModeColor(16));
            views.secondaryButton.setLayoutParams(secondaryLp);
        }
    }

    /**
     * Attaches a view as the content of the tips popup window.
     */
    public View attachContent(View view) {
        // Clearing first keeps exactly one content view in the layout.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        container.setTipType(tipType);
        container.setViewWrap(views);
        // Type 0 draws its own background, so the window gets a transparent one and no elevation.
        // Type 1 on API 34 and above gets a solid tool colour; below that, a drawable that paints
        // only transparent, with the same elevation in both cases. Other types keep the window's
        // current background.
        switch (tipType) {
            case 0:
                container.setFollowSystemColor(followSystemColor);
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                setElevation(0);

                break;
            case 1:
                container.setFollowSystemColor(followSystemColor);

                if (Build.VERSION.SDK_INT >= 34) {
                    setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0)));
                    this.setElevation(ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
                } else {
                    setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_shadow_color_rom_14_0)) {
                        @Override
                        public void draw(Canvas canvas) {
                            Rect bounds = getBounds();

                            Paint paint = new Paint();
                            paint.setColor(Color.TRANSPARENT); // 设置透明颜色
                            canvas.drawRect(bounds, paint);
                        }
                    });
                    this.setElevation(ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
                }
                break;
        }
        // Applied for every tip type, after the type-specific styling.
        container.setFollowSystemRadius(followSystemRadius);
        return view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {

        // Shows only when the window is neither showing nor already pending, refuses during a
        // dismiss or without a tips layout, and sets the button orientation before the window is
        // created.
        if (!isShowing() && !showPending) {
            if (dismissing)
                return;

            if (tipsLayout == null)
                return;

            adjustLayoutOrientation();
            showPending = true;
            attachListener = new WindowAttachListener(this);
            container.getViewTreeObserver().addOnWindowAttachListener(attachListener);

            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Same guards and preparation as showAsDropDown, for a window placed at a fixed location.
        if (!isShowing() && !showPending) {
            if (dismissing)
                return;

            if (tipsLayout == null)
                return;

            adjustLayoutOrientation();
            showPending = true;
            attachListener = new WindowAttachListener(this);
            container.getViewTreeObserver().addOnWindowAttachListener(attachListener);

            super.showAtLocation(parent, gravity, x, y);
        }
    }

}
