/*
 * Runs a bottom-sheet feedback form with a text input capped at 300 characters, a character
 * counter, an issue list placed by FlowLayoutManager, and a commit button whose enabled state
 * updateCommitButton derives from the input length. onCreate has to run before the other methods
 * touch the views, because it inflates the layout and assigns mInput, mCommitButton and the list.
 * It then wires the text watcher, the button listeners and the dismiss dispatcher.
 * onWindowFocusChanged reapplies theme styling and the bottom inset on each focus gain, and
 * resizes the input on every focus change. onTouch lets the input keep its own scroll gestures
 * inside the sheet.
 */
package welvetia.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.attendance.widgetedit.DismissListenerDispatcher;
import com.torviria.widget.button.VButton;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.VBottomSheetBehavior;
import com.torviria.widget.sheet.BottomSheetDialog;
import com.vivo.tipshelper.R;
import com.vivo.tipshelper.util.TalkBackManager;
import com.vivo.tipshelper.util.common.ReflectUtil;
import com.vivo.tipshelper.util.common.SLog;

import app.themeeditor.ThemeCallbackDispatcher;
import light.panel.ShaderFadeCallback;
import app.util.display.ThemeUiUtils;

import java.text.MessageFormat;

public final class FeedbackDialog extends BottomSheetDialog implements View.OnTouchListener {
    public static final int defaultValue;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Inflation, resources and system services in onCreate and onWindowFocusChanged all go through
     * this, and the constructor does not assign it, so it must be set before the dialog is
     * created.
     */
    public Context mContext;
    public VButton mCommitButton;
    public EditText mInput;
    public View.OnClickListener mMainClickListener;
    /**
     * Invoked by the title's main button set up in onCreate; while it is null, taps on that button
     * do nothing.
     */
    public View.OnClickListener mSecondaryClickListener;
    public View.OnClickListener mCloseClickListener;
    public VRecyclerView mIssueList;
    public FeedbackAdapter mIssueListAdapter;
    public CharCountWatcher mTextWatcher;
    /**
     * Shows the count against the 300 limit in the form n/300, starting at 0/300.
     */
    public TextView tv_str_count_indicator;

    static {
        defaultValue = 0;
    }

    public FeedbackDialog(Context context) {
        super(context);
    }

    /**
     * Input focus is cleared after the sheet is dismissed; the null check covers a dismissal
     * before onCreate has assigned mInput.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        EditText editText = this.mInput;
        if (editText != null) {
            editText.clearFocus();
        }
    }

    /**
     * Needs mInput and mCommitButton from onCreate, and the upper limit is 300 in both branches.
     * With inputNull true an empty input also enables the button, so 0 characters enables it and
     * 301 disables it. With false at least one character is required, so 0 disables it, 1 or 300
     * enables it and 301 disables it.
     */
    public final void updateCommitButton(Boolean inputNull) {
        boolean ret;
        CharSequence input = this.mInput.getText();
        if (inputNull.booleanValue()) {
            this.mCommitButton.setEnabled(input == null || (input.length() >= 0 && input.length() <= 300));
        } else {
            VButton vButton = this.mCommitButton;
            if (input != null && input.length() > 0 && input.length() <= 300) {
                ret = true;
            } else {
                ret = false;
            }
            vButton.setEnabled(ret);
        }
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * The navigation bar colour is set to opaque white (-1 is 0xFFFFFFFF) before the superclass
     * attaches. After that a window flag is added, and flags 512 and 1024 make the content lay out
     * as though the navigation and status bars were hidden.
     */
    @Override
    public final void onAttachedToWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(-1);
        }
        super.onAttachedToWindow();
        if (window != null) {
            window.addFlags(33554432);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(512 | 1024);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Feature 1 removes the title bar, and window features must be requested before content is
        // added, so this comes before super.onCreate and setContentView.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.content_feedback_dialog, (ViewGroup) null);
        setTitle(R.string.tips_sdk_feedback_dialog_title);
        setMainBtn(R.drawable.online_customer_service_icon, new ShaderFadeCallback(this));
        PackageInfo packageInfo = null;
        // A failed lookup is swallowed and leaves packageInfo null, which clears the main button
        // icon and callback set just above.
        try {
            packageInfo = this.mContext.getPackageManager().getPackageInfo("com.vivo.browser", 0);
        } catch (Exception e) {
        }
        if (packageInfo == null) {
            setMainBtn(0, null);
        }
        this.mInput = (EditText) view.findViewById(R.id.input);
        this.mInput.setOnTouchListener(this);
        try {
            // Setting the cursor drawable by resource id needs API 29; a failure is only logged
            // and the default cursor stays.
            if (Build.VERSION.SDK_INT >= 29) {
                this.mInput.setTextCursorDrawable(R.drawable.ic_feedback_cursor);
            }
        } catch (Exception e) {
            SLog.e("FeedbackDialog", "e = " + e);
        }
        this.tv_str_count_indicator = (TextView) view.findViewById(R.id.count_indicator);
        // The counter starts at 0/300, and its spoken description uses the plural form for a count
        // of 0.
        this.tv_str_count_indicator.setText(MessageFormat.format("{0}/{1}", 0, 300));
        this.tv_str_count_indicator.setContentDescription(this.mContext.getResources().getQuantityString(R.plurals.tips_sdk_accessible_count, 0, 0, 300));
        this.mCommitButton = (VButton) view.findViewById(R.id.commit);
        // Starts disabled because the input is still empty.
        this.mCommitButton.setEnabled(false);
        this.mIssueList = (VRecyclerView) view.findViewById(R.id.issue_list);
        this.mIssueListAdapter = new FeedbackAdapter(this.mContext);
        FeedbackAdapter feedbackAdapter = this.mIssueListAdapter;
        feedbackAdapter.dialog = new ThemeCallbackDispatcher(29, this);
        this.mIssueList.setAdapter(this.mIssueListAdapter);
        RecyclerView.LayoutManager manager = new FlowLayoutManager();
        manager.setAutoMeasureEnabled(true);
        this.mIssueList.setLayoutManager(manager);
        this.mIssueList.addItemDecoration(new FeedbackItemDecoration(this));
        setContentView(view);
        build();
        getMainBtn().setContentDescription(this.mContext.getString(R.string.tips_sdk_online_customer_service));
        // The title's main button is the online customer service: it runs the secondary listener (the service page).
        getMainBtn().setOnClickListener(v -> {
            if (this.mSecondaryClickListener != null) {
                this.mSecondaryClickListener.onClick(v);
            }
        });
        if (Build.VERSION.SDK_INT >= 29) {
            ReflectUtil.setViewNightMode(getMainBtn(), 0);
            ReflectUtil.setViewNightMode(getCloseBtn(), 0);
        }
        setFollowSystemDarkMode(true);
        TalkBackManager.setRoleDescription(getMainBtn(), this.mContext.getString(R.string.tips_sdk_accessible_click_online_service));
        if (getWindow() != null) {
            // Mode 16 is adjust-resize, so the window shrinks above the soft keyboard and the
            // input is not covered.
            getWindow().setSoftInputMode(16);
        }
        // The watcher is created once and reused. If onCreate runs again, it is removed first so
        // the same watcher is never registered twice.
        if (this.mTextWatcher != null) {
            this.mInput.removeTextChangedListener(this.mTextWatcher);
        } else {
            this.mTextWatcher = new CharCountWatcher(this);
        }
        this.mInput.addTextChangedListener(this.mTextWatcher);
        // Commit and close share DialogButtonListener and are told apart by codes 0 and 1.
        this.mCommitButton.setOnClickListener(new DialogButtonListener(this, 0));
        setCloseButtonClickListener(new DialogButtonListener(this, 1));
        setOnDismissListener(new DismissListenerDispatcher(4, this));
    }

    /**
     * While a touch on the input is in progress, the parent may not intercept it, so the input
     * scrolls its own text instead of the sheet moving. Action 1 (ACTION_UP) hands interception
     * back to the parent. Returning false leaves the event to the input's normal handling.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.input) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == 1) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
        return false;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Context context = this.mContext;
        // Theme styling and the inset run only on focus gain; the input height below runs on both
        // gain and loss.
        if (hasFocus) {
            int iconColor = ThemeUiUtils.getThemeColor(context);
            if (this.mInput != null && Build.VERSION.SDK_INT >= 29) {
                Drawable wrapDrawable = this.mInput.getTextCursorDrawable();
                if (wrapDrawable != null) {
                    // mutate() gives this input its own drawable state, so the tint does not reach
                    // other users of the same cursor drawable.
                    Drawable cursorDrawable = wrapDrawable.mutate();
                    cursorDrawable.setTint(iconColor);
                    cursorDrawable.setTintMode(PorterDuff.Mode.SRC_IN);
                    this.mInput.setTextCursorDrawable(cursorDrawable);
                }
            }
            if (this.mIssueListAdapter != null) {
                this.mIssueListAdapter.notifyDataSetChanged();
            }
            if (this.mInput != null && (this.mInput.getBackground() instanceof GradientDrawable)) {
                GradientDrawable backgroundDrawable = (GradientDrawable) this.mInput.getBackground();
                if (backgroundDrawable != null) {
                    // The radius is 8dp converted to pixels and then scaled by the fillet level.
                    backgroundDrawable.setCornerRadius(ThemeUiUtils.scaleFilletByLevel(ThemeUiUtils.dpToPx(8.0f, context)));
                    this.mInput.setBackground(backgroundDrawable);
                }
            }
            if (getBehavior() != null) {
                VBottomSheetBehavior behavior = getBehavior();
                int navigationBarHeight = 0;
                boolean z;
                // Ask the window manager service through reflection whether a navigation bar exists
                if (Build.VERSION.SDK_INT >= 29) {
                    int displayId = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getDisplayId();
                    try {
                        Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
                        Object windowManagerService = globalClass.getMethod("getWindowManagerService").invoke(globalClass);
                        z = (Boolean) windowManagerService.getClass().getMethod("hasNavigationBar", int.class).invoke(windowManagerService, displayId);
                    } catch (Exception e) {
                        SLog.e("NavBarUtil", "Android Q isSupportNav error", e);
                        z = false;
                    }
                } else {
                    try {
                        Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
                        Object windowManagerService = globalClass.getMethod("getWindowManagerService").invoke(globalClass);
                        z = (Boolean) windowManagerService.getClass().getMethod("hasNavigationBar").invoke(windowManagerService);
                    } catch (Exception e) {
                        SLog.e("NavBarUtil", "isSupportNav error", e);
                        z = false;
                    }
                }
                // With a bar present and gesture setting 0, the height comes from the system dimen
                // navigation_bar_height, but it stays 0 if that resource is missing or a permanent
                // menu key exists. With setting 3 the height comes from the gesture bar height via
                // reflection. Every other case, including reflection failures, leaves it 0.
                if (z && Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 0) {
                    boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
                    int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0 && !hasMenuKey) {
                        navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                    }
                } else if (Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 3) {
                    try {
                        Class<?> deviceInfoClass = Class.forName("android.util.FtDeviceInfo");
                        navigationBarHeight = (Integer) deviceInfoClass.getDeclaredMethod("getGestureBarHeight", Context.class).invoke(deviceInfoClass, context);
                    } catch (Exception e) {
                        SLog.e("NavBarUtil", "[initNaviGestureHeight] get gesture bar height", e);
                    }
                }
                // This runs on each focus gain. Example: 30dp is 90px at density 3, and with a
                // 48px bar bottomInset becomes 138.
                behavior.bottomInset = ThemeUiUtils.dpToPx(30.0f, context) + navigationBarHeight;
            }
        }
        if (this.mInput != null) {
            RelativeLayout.LayoutParams inputLayoutParams = (RelativeLayout.LayoutParams) this.mInput.getLayoutParams();
            // Font size level 3 gets a fixed 52dp. Any other level gets twice the font line height
            // plus 8dp. Example: a 50px line height with 8dp at density 3 (24px) gives (50 + 24) ×
            // 2 = 148px.
            if (ThemeUiUtils.getFontSizeLevel(context) != 3) {
                Paint paint = this.mInput.getPaint();
                paint.setTextSize(this.mInput.getTextSize());
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float height = fontMetrics.bottom - fontMetrics.top;
                SLog.d("FeedbackDialog", "height = " + height);
                inputLayoutParams.height = (int) ((height + ThemeUiUtils.dpToPx(8.0f, context)) * 2.0f);
            } else {
                inputLayoutParams.height = ThemeUiUtils.dpToPx(52.0f, context);
            }
            this.mInput.setLayoutParams(inputLayoutParams);
        }
    }
}
