/*
 * Shows a list's empty or error state: a message, an icon and, for network failures, a retry
 * button and a button that opens system settings. setEmptyText picks the message and icon from the
 * response code, the network state and an external-storage flag. setMakeFontText instead shows a
 * font-creation prompt with its own action button. Both then re-centre the content vertically on
 * the screen unless the device is a pad. A retry click reaches the registered EmptyClickListener
 * only when the shown message is one of a set of network or no-resource strings. The type set
 * through setResType feeds both that check and the default message, so it should be set before
 * setEmptyText.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.torviria.widget.button.VButton;

import font2.TypefaceManager;

import app.intent.PadUtils;

public class ListEmptyView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ListEmptyView";

    private ImageView mEmptyIcon;
    /** True while the font-creation prompt is shown. */
    private boolean makeFontShown;
    private TextView mEmptyText;
    private TextView mEmptySubText;
    private TextView mEmptyTextTwo = null;
    /**
     * setEmptyText registers this view as the click listener of the retry and settings buttons
     * whenever it shows them.
     */
    private VButton mRetry;
    private VButton mNetworkSetting;
    /**
     * Drives the animated show and hide; both public methods null-check it.
     */
    private ThemeViewHelper mEmptyViewHelper;

    /**
     * Null until setEmptyClickListener is called; onClick checks it before use.
     */
    private EmptyClickListener mEmptyListener;
    /**
     * Action button used only by the font-creation prompt, where it gets the caller's listener.
     */
    private VButton mSetActionBtn;

    public interface EmptyClickListener {
        void emptyClick();
    }

    public ListEmptyView(Context context) {
        this(context, null);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A page opened from settings takes the settings button colours even when its context does not
     * tell so.
     */
    public ListEmptyView(Context context, AttributeSet attrs, boolean fromSetting) {
        this(context, attrs);
        // When the context is also reported as coming from settings, initView has already applied
        // these colours, and setting the same two colours again changes nothing.
        if (fromSetting) {
            setVButtonColors(mRetry, context);
            setVButtonColors(mSetActionBtn, context);
            setVButtonColors(mNetworkSetting, context);
        }
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the layout's children become children of this
        // RelativeLayout and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.reslist_empty_layout, this);
        mEmptyText = findViewById(R.id.empty_text);
        mEmptySubText = findViewById(R.id.empty_sub_text);
        ThemeUtils.setNightMode(mEmptyText, 0);
        ThemeUtils.setNightMode(mEmptySubText, 0);
        mEmptyTextTwo = findViewById(R.id.empty_text_two);
        mRetry = findViewById(R.id.empty_retry);
        mSetActionBtn = findViewById(R.id.empty_set_action);
        mNetworkSetting = findViewById(R.id.empty_set_network);
        RelativeLayout loadFailBottomLayout = findViewById(R.id.loadfail_bottom_layout);

        setEmptyTextWeight(mEmptyText);
        setEmptySubTextWeight(mEmptySubText);

        mEmptyIcon = findViewById(R.id.empty_icon);
        ThemeUtils.setNightMode(mEmptyIcon, 0);
        mEmptyViewHelper = new ThemeViewHelper(this);

        // Runs last because it needs the three buttons found above.
        setupColors(context);
    }

    /**
     * Public and static so other screens can give their own text the same typeface as this view's
     * main message; a null view is ignored.
     */
    public static void setEmptyTextWeight(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(TypefaceManager.getHanYiTypeface(60, 0, true, true));
    }

    /**
     * Same as setEmptyTextWeight, with the sub-text typeface.
     */
    public static void setEmptySubTextWeight(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(TypefaceManager.getHanYiTypeface(40, 0, true, true));
    }

    private void setupColors(Context context) {
        // Buttons keep their layout colours unless PadUtils reports the context as coming from
        // settings.
        if (PadUtils.isFromSettings(context)) {
            setVButtonColors(mRetry, context);
            setVButtonColors(mSetActionBtn, context);
            setVButtonColors(mNetworkSetting, context);
        }
    }

    private void setVButtonColors(VButton vButton, Context context) {
        // Only stroke and text colour are set; other button attributes stay as the layout defines
        // them.
        vButton.setStrokeColor(context.getColor(R.color.setting_network_color));
        vButton.setTextColor(context.getColor(R.color.empty_text_click_color_from_settings));
    }

    /**
     * Returns null when the text view or its text is null, otherwise the shown message; onClick
     * reads the same text to decide whether a retry applies.
     */
    public String getEmptyText() {
        String text = null;
        if (mEmptyText != null && mEmptyText.getText() != null) {
            text = mEmptyText.getText().toString();
        }
        return text;
    }

    public void hide() {
        if (mEmptyViewHelper != null) {
            mEmptyViewHelper.animateHide();
        }
    }

    @Override
    public void onClick(View view) {
        // Retry button; every other view routed here, which in this class is the network settings
        // button, opens system settings.
        if (view.getId() == R.id.empty_retry) {
            String emptyStr = mEmptyText.getText().toString();
            ThemeLog.debug(TAG, "wolfwolf onClick: emptyStr = " + emptyStr);
            final Context context = getContext();
            // Without a context the strings cannot be resolved, so the click is dropped.
            if (context == null) {
                return;
            }
            // The click is passed on only when the shown message equals one of these network or
            // no-resource strings; with any other message, such as the sdcard-absent text, it does
            // nothing.
            if (!TextUtils.equals(emptyStr, context.getString(R.string.network_err_click))
                    && !TextUtils.equals(emptyStr, context.getString(R.string.search_network_not_available))
                    && !(TextUtils.equals(emptyStr, context.getString(R.string.hint_str_no_resource))
                    && mResType == 6)
                    && !TextUtils.equals(emptyStr, context.getString(R.string.new_empty_network_anomaly_text))
                    && !TextUtils.equals(emptyStr, context.getString(R.string.new_empty_network_not_connected_text))
                    && !TextUtils.equals(emptyStr, context.getString(R.string.hint_str_no_resource))) {
                return;
            }

            // The listener is optional, so a retry with none registered does nothing.
            if(mEmptyListener!=null){
                mEmptyListener.emptyClick();
            }
        } else {
            // Any exception from starting the settings activity, such as no activity to handle it,
            // is caught and printed instead of leaving the click handler.
            try {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes retry clicks do nothing.
     */
    public void setEmptyClickListener(EmptyClickListener listener) {
        mEmptyListener = listener;
    }

    /**
     * Priority order: response 19 or an unconnected network (except on lite devices), then an
     * abnormal connection, then the external-storage flag, then the response code. For example,
     * Response 19 shows the not-connected text even when the network is up. otherInfo is the
     * format argument for the chosen string.
     */
    public void setEmptyText(boolean isExternalPresent, boolean threadRun, int Response,
                             String otherInfo) {
        // Cleared so updateMakeFontEmptyIconColor stops reloading the font prompt icon once
        // another state is shown.
        makeFontShown = false;
        if (19 == Response) {
            mEmptyText.setText(R.string.new_empty_network_not_connected_text);
            mEmptyIcon.setImageResource(R.drawable.network_not_connected_icon_svg);
            Drawable drawable = mEmptyIcon.getDrawable();
            // Only an animated drawable is started; a plain one is simply shown.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            mEmptyIcon.setVisibility(VISIBLE);
        } else if (NetworkUtilities.isNetworkNotConnected() && !DeviceInfo2.getInstance().isLite()) {
            mEmptyText.setText(R.string.new_empty_network_not_connected_text);
            mEmptyIcon.setImageResource(R.drawable.network_not_connected_icon_svg);
            Drawable drawable = mEmptyIcon.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            mEmptyIcon.setVisibility(VISIBLE);
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
            mEmptyText.setText(R.string.new_empty_network_anomaly_text);
            mEmptyIcon.setImageResource(R.drawable.network_anomaly_icon_svg);
            Drawable drawable = mEmptyIcon.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            mEmptyIcon.setVisibility(VISIBLE);
        } else if (isExternalPresent) {
            mEmptyText.setText(R.string.sdcard_absent);
        } else {
            int res;
            int resIcon;
            // Codes without a case, such as 1, 10, 11 or 15, fall to the default message, which
            // depends on mResType.
            switch (Response) {
                case 2:
                    res = R.string.hint_str_no_local_resource;
                    resIcon = R.drawable.empty_pic_no_resource;
                    break;
                case 3:
                    res = R.string.new_hint_str_no_bought;
                    resIcon = R.drawable.empty_pic_no_bought;
                    break;
                case 4:
                    res = R.string.new_hint_str_no_collection;
                    resIcon = R.drawable.empty_pic_no_collection;
                    break;
                case 5:
                    res = R.string.hint_str_no_mixture;
                    resIcon = R.drawable.empty_pic_no_mixture;
                    break;
                case 6:
                    res = R.string.hint_str_no_page_layout;
                    resIcon = R.drawable.empty_pic_no_page;
                    break;
                case 7:
                    res = R.string.loadfail_jump_recommand_str;
                    resIcon = R.drawable.empty_pic_no_page;
                    break;
                case 8:
                    res = R.string.has_no_exchange_history;
                    resIcon = R.drawable.has_no_exchange_history;
                    break;
                case 9:
                    res = R.string.hint_str_no_discount;
                    resIcon = R.drawable.empty_pic_no_discount;
                    break;
                case 12:
                    res = R.string.hint_str_no_input_skin_resource;
                    resIcon = R.drawable.empty_pic_no_bought;
                    break;
                case 13:
                    res = R.string.hint_str_no_resource;
                    resIcon = R.drawable.empty_pic_no_resource;
                    break;
                // Code 14 ends on the anomaly text, so the retry and settings buttons are shown
                // for it as well.
                case 14:
                    res = R.string.new_empty_network_anomaly_text;
                    resIcon = R.drawable.network_anomaly_icon;
                    break;
                case 16:
                    res = R.string.benefit_try_all_resources_has_bought;
                    resIcon = R.drawable.pic_finish;
                    break;
                default:
                    // A resource type of 13 picks the behaviour-resource text; any other type gets
                    // the generic no-resource text.
                    res = mResType == 13 ? R.string.hint_str_no_nehavior_resource
                            : R.string.hint_str_no_resource;
                    resIcon = R.drawable.empty_pic_no_mixture;
                    break;
            }

            try {
                // otherInfo fills any format placeholder in the chosen string; if this throws, the
                // catch falls back to the plain no-resource text and leaves the icon untouched.
                String content = getContext().getString(res, otherInfo);
                mEmptyText.setText(content);
                // The mixture icon is replaced by its animated SVG form and set as the image;
                // every other icon is set as the view's background instead.
                if (resIcon == R.drawable.empty_pic_no_mixture) {
                    mEmptyIcon.setImageResource(R.drawable.empty_pic_no_mixture_svg);
                    Drawable drawable = mEmptyIcon.getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                } else {
                    mEmptyIcon.setBackgroundResource(resIcon);
                }
                mEmptyIcon.setVisibility(VISIBLE);
            } catch (Exception e) {
                mEmptyText.setText(R.string.hint_str_no_resource);
            }
        }

        // The buttons follow the text finally shown, not the branch taken: both network branches
        // and code 14 end on one of these two strings and show them, and every other outcome hides
        // them.
        if (mEmptyText.getText().equals(getContext().getString(R.string.new_empty_network_not_connected_text))
                || mEmptyText.getText().equals(getContext().getString(R.string.new_empty_network_anomaly_text))) {
            mRetry.setVisibility(VISIBLE);
            mNetworkSetting.setVisibility(VISIBLE);
            // Registering here is what routes their clicks to onClick.
            mRetry.setOnClickListener(this);
            mNetworkSetting.setOnClickListener(this);
        } else {
            mRetry.setVisibility(GONE);
            mNetworkSetting.setVisibility(GONE);
        }
        // Re-centres the content after its text and icon changed, since its height may differ.
        setEmptyLayoutCenterInScreen((ViewGroup) findViewById(R.id.empty_layout_content));

    }

    /**
     * After a system colour change the font-creation prompt's icon is loaded again, so it takes the
     * new colours.
     */
    public void updateMakeFontEmptyIconColor() {
        // Does nothing unless the font prompt is the current state, so a colour change cannot
        // bring this icon back after setEmptyText replaced it.
        if (!makeFontShown || mEmptyIcon == null) {
            return;
        }
        mEmptyIcon.setImageResource(R.drawable.no_note_animation);
        if (mEmptyIcon.getDrawable() instanceof Animatable) {
            ((Animatable) mEmptyIcon.getDrawable()).start();
        }
    }

    /**
     * After a system colour change the shown icon is built again from its resource state with the
     * current theme, so it takes the new colours.
     */
    public void updateEmptyIconColor() {
        // Without a constant state the drawable cannot be rebuilt, so the icon is left as it is.
        if (mEmptyIcon == null || mEmptyIcon.getDrawable() == null || mEmptyIcon.getDrawable().getConstantState() == null) {
            return;
        }
        // newDrawable with the context theme resolves theme-dependent colours again; the new
        // instance is not running, so an animated icon is started again below.
        mEmptyIcon.setImageDrawable(mEmptyIcon.getDrawable().getConstantState().newDrawable(getResources(), getContext().getTheme()));
        if (mEmptyIcon.getDrawable() instanceof Animatable) {
            ((Animatable) mEmptyIcon.getDrawable()).start();
        }
    }

    /**
     * Shows the font-creation prompt with its sub text and action button; onClickListener handles
     * only that action button. The retry and settings buttons are not touched here.
     */
    public void setMakeFontText(OnClickListener onClickListener) {
        makeFontShown = true;
        mEmptyText.setText(R.string.no_fonts_customization_OS_4_0);
        mEmptySubText.setText(R.string.sub_no_fonts_customization_OS_4_0);
        mEmptySubText.setVisibility(VISIBLE);
        mSetActionBtn.setText(ResourceUtils.getString(R.string.create_font));
        mSetActionBtn.setVisibility(VISIBLE);
        mSetActionBtn.setOnClickListener(onClickListener);
        mEmptyIcon.setImageResource(R.drawable.no_note_animation);
        // The cast is not checked first: a drawable that is not Animatable throws, the exception
        // is logged, and the icon is still shown.
        try {
            ((Animatable) (mEmptyIcon.getDrawable())).start();
        } catch (Exception e) {
            DataGatherLogger.appendExceptionMessageDebug(e,
                    DataGatherLogger.createExceptionMessageBuilder(e, "setMakeFontText"), TAG);
        }
        mEmptyIcon.setVisibility(VISIBLE);
        setEmptyLayoutCenterInScreen((ViewGroup) findViewById(R.id.empty_layout_content));
    }

    /**
     * Read by onClick and by the default case of setEmptyText; it is 0 until setResType is called.
     */
    private int mResType;

    public void setResType(int resType) {
        this.mResType = resType;
    }

    public void show() {
        if (mEmptyViewHelper != null) {
            mEmptyViewHelper.animateShow();
        }
    }

    /**
     * Allows one wait for a layout pass when the content is not measured yet.
     */
    public static void setEmptyLayoutCenterInScreen(ViewGroup emptyLayoutContent) {
       setEmptyLayoutCenterInScreen(emptyLayoutContent,true);
    }

    /**
     * Does nothing on pads or for a null view.
     */
    public static void setEmptyLayoutCenterInScreen(ViewGroup emptyLayoutContent,boolean isDelay) {
        if(DeviceInfo2.getInstance().isPad()){
            return;
        }
        if (emptyLayoutContent == null) {
            return;
        }
        // Hidden but not gone, so it still takes part in layout and gets measured; it becomes
        // visible again once its margin is set.
        emptyLayoutContent.setVisibility(View.INVISIBLE);
        // Posted so the measurement runs after the current pass of the message queue.
        emptyLayoutContent.post(() -> {
            ViewParent parent = emptyLayoutContent.getParent();
            if (!(parent instanceof ViewGroup)) {
                return;
            }
            ViewGroup parentView = (ViewGroup) parent;
            // Not measured yet: retry once after the parent's next layout pass
            if (emptyLayoutContent.getMeasuredHeight() == 0 && isDelay) {
                parentView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Waits, over as many layout passes as needed, until the parent is
                                // visible. The retry passes isDelay false, so a view still
                                // unmeasured then is centred with height zero instead of waiting
                                // again.
                                if (parentView.getVisibility() == View.VISIBLE) {
                                    setEmptyLayoutCenterInScreen(emptyLayoutContent, false);
                                    // Removed right after the retry so the listener acts only
                                    // once.
                                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                return;
            }
            int screenHeight = Display.realScreenHeight();
            ViewGroup.LayoutParams layoutParams = emptyLayoutContent.getLayoutParams();
            // Without margin parameters there is no top margin to set, and the content stays
            // invisible.
            if (!(layoutParams instanceof MarginLayoutParams)) {
                return;
            }
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            int[] outLocation = new int[2];
            parentView.getLocationOnScreen(outLocation);
            // Centres the content on the screen relative to the parent's top. Example: a 2400 px
            // screen, a 600 px content height and a parent top at 200 give 1200 - 300 - 200 = 700,
            // so a content view laid out from the parent's top has its centre at 200 + 700 + 300 =
            // 1200.
            int topMargin = screenHeight / 2 - emptyLayoutContent.getMeasuredHeight() / 2 - outLocation[1];
            ThemeLog.debug(TAG, "screenHeight=" + screenHeight
                    + ",emptyLayoutContent.getMeasuredHeight() / 2 =" + emptyLayoutContent.getMeasuredHeight() / 2
                    + ",outLocation[1]=" + outLocation[1]);
            marginLayoutParams.topMargin = topMargin;
            emptyLayoutContent.setLayoutParams(marginLayoutParams);
            emptyLayoutContent.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Applies the margin from setEmptyLayoutTopMargin at once, using whatever height the view has
     * measured so far, which is zero before the first measure.
     */
    public static void updateEmptyLayoutTopMargin(View emptyHintImg) {
        setEmptyLayoutTopMargin(emptyHintImg);
    }

    private static void setEmptyLayoutTopMargin(View view) {
        if (view == null) {
            return;
        }
        int height = view.getMeasuredHeight();
        Resources res = ThemeApp.getInstance().getResources();
        // In landscape, Display.realScreenWidth is used in place of the height.
        int screenHeight = PadUtils.isScreenLandscape(ThemeApp.getInstance()) ? Display.realScreenWidth() : Display.realScreenHeight();
        // The vertical space left after the status bar, toolbar and its margins, title, tab bar,
        // navigation bar and the view itself is split in half. Example: 2400 - 100 - 150 - 20 - 20
        // - 130 - 180 - 100 - 500 = 1200, giving a 600 px margin.
        int topMargin = (screenHeight - Display.statusBarHeight()
                - res.getDimensionPixelSize(R.dimen.tool_bar_height)
                - res.getDimensionPixelSize(R.dimen.tool_bar_top_margin)
                - res.getDimensionPixelSize(R.dimen.tool_bar_bottom_margin)
                - res.getDimensionPixelSize(R.dimen.title_view_height)
                - res.getDimensionPixelSize(R.dimen.vivo_tab_bar_height)
                - new NavBarManager(ThemeApp.getInstance()).getNavbarHeight() - height) / 2;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With other parameter types, the view is left unchanged.
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = topMargin;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Pad-only placement. In multi-select the view is centred in its parent; otherwise it is
     * pinned to the top, centred horizontally and given the computed top margin. Rules are added
     * to the existing parameters rather than replacing them.
     */
    public static void adjustPad(View emptyHintImg, TextView emptyText, boolean isMutiselect) {
        if (!DeviceInfo2.getInstance().isPad()) {
            return;
        }
        if (emptyHintImg != null) {
            android.view.ViewGroup.LayoutParams params = emptyHintImg.getLayoutParams();
            // LayoutParams here is RelativeLayout.LayoutParams, so a view inside any other parent
            // type is left as it is.
            if (params instanceof LayoutParams) {
                LayoutParams layoutParams = (LayoutParams) params;
                if (isMutiselect) {
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    setMarginDelay(emptyHintImg);
                }
                emptyHintImg.setLayoutParams(layoutParams);
            }
        }
    }

    private static void setMarginDelay(View emptyHintImg) {
        if (emptyHintImg == null) {
            return;
        }

        // A measured view gets its margin now. Otherwise it is hidden and the margin is set in a
        // posted runnable, after which the view is shown.
        if (emptyHintImg.getMeasuredHeight() != 0) {
            setEmptyLayoutTopMargin(emptyHintImg);
        } else {
            emptyHintImg.setVisibility(View.INVISIBLE);
            emptyHintImg.post(() -> {
                setEmptyLayoutTopMargin(emptyHintImg);
                emptyHintImg.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * The cast is not checked; a missing or non-animated drawable throws and is only logged, so
     * callers need not check the icon state first.
     */
    public void startNoNetWorkAnimation() {
        try {
            if(mEmptyIcon != null){
                ((Animatable) (mEmptyIcon.getDrawable())).start();
            }
        } catch (Exception e) {
            DataGatherLogger.appendExceptionMessageDebug(e,
                    new StringBuilder().append("setMakeFontText"), TAG);
        }
    }
}
