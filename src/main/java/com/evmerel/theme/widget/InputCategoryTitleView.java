/*
 * A LinearLayout header that shows one selectable tag per input method and a notice for when the
 * chosen method cannot apply skins. The constructor fills mTitles, inflates the layout and builds
 * the tags. Tags map to resource types by comparing their text with the current names: the
 * getJoviInputName() title means 12 and the getBaiDuCustNameStrId() title means 17. A click checks
 * only that tag and reports its type to the OnTagClickListener, while updateTagSelected and
 * updateVisible mirror a ResListInfo passed in by the caller. showTitleBubble shows a one-time tip
 * when the input method's display name differs from the standard one.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import app.service.RouteNavigator;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.InputCategoryHeightUpdateMessage;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagTextView;
import wallpaper2.MiscHelpers;

import java.util.ArrayList;
import java.util.List;

public class InputCategoryTitleView extends LinearLayout {
    private static final String TAG = "InputCategoryTitleViewHolder";
    private Context mContext;
    /**
     * Tag labels in display order; initTitles fills it with two entries, the getJoviInputName()
     * name first and the getBaiDuCustNameStrId() string second.
     */
    private List<String> mTitles = new ArrayList<>();
    /**
     * Made visible by updateVisible; nothing in this class hides it.
     */
    private View mTabScrollView;
    /**
     * Parent of the tag views; resetSelected, updateTagSelected and showTitleBubble walk or point
     * at its children.
     */
    private ViewGroup mContainer;
    private int mResType;
    private int mListType;
    private int mSubListType;
    private OnTagClickListener mOnTagClickListener;
    /**
     * Notice layout for a selected input method that cannot take skins; only updateVisible toggles
     * it.
     */
    private View mTextLayout;

    public InputCategoryTitleView(Context context) {
        this(context, null);
    }

    public InputCategoryTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initTitles must run before init, because init builds the tags from mTitles through
     * addTabView.
     */
    public InputCategoryTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initTitles();
        View view = inflateView(context);
        init(view);
        addView(view);
    }

    /**
     * Creates one FilterTagTextView per title and preselects the tag whose text matches the type
     * BusinessAbilityHelper reports as current.
     */
    private void addTabView() {
        if (mTitles != null && !mTitles.isEmpty() && mContainer != null) {
            Resources resources = ThemeApp.getInstance().getResources();
            int padding12 = resources.getDimensionPixelSize(R.dimen.margin_12);
            int padding5 = resources.getDimensionPixelSize(R.dimen.margin_5);
            int padding16 = resources.getDimensionPixelSize(R.dimen.margin_16);
            int currentHighPrioritySyriBex = BusinessAbilityHelper.getCurrentHighPrioritySyriBex();
            // When the host context is the SyriBexLocalActivity route, type 12 is preselected
            // whatever the helper returned.
            if (RouteNavigator.isInstance(mContext, "/BizCommon/SyriBexLocalActivity")) {
                currentHighPrioritySyriBex = 12;
            }
            String joviInputName = BusinessAbilityHelper.getJoviInputName();
            String baiduCustName = ThemeApp.getInstance().getResources().getString(((ThemeUtilsHelperImpl) (ThemeUtilsHelperImpl.getInstance())).getBaiDuCustNameStrId());
            for (int i = 0; i < mTitles.size(); i++) {
                final FilterTagTextView tagTextView = new FilterTagTextView(mContext);
                tagTextView.setPadding(padding12, padding5, padding12, padding5);
                // The margin_12 dimension also serves as the text size, in pixels.
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding12);
                tagTextView.setBackgroundResource(R.drawable.shape_tag_tab_normal);
                tagTextView.setText(mTitles.get(i));
                // Only type 12 or 17 checks a tag; for any other value every tag starts unchecked.
                if (currentHighPrioritySyriBex == 12 && TextUtils.equals(joviInputName, mTitles.get(i))) {
                    tagTextView.setChecked(true);
                } else if (currentHighPrioritySyriBex == 17 && TextUtils.equals(baiduCustName, mTitles.get(i))) {
                    tagTextView.setChecked(true);
                } else {
                    tagTextView.setChecked(false);
                }
                // The names are read again at click time rather than captured, so they are
                // compared against their current values.
                tagTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThemeLog.d(TAG, " tag click text" + tagTextView.getText());
                        resetSelected();
                        if (v instanceof FilterTagTextView) {
                            ((FilterTagTextView) v).setChecked(true);
                            if (mOnTagClickListener != null) {
                                String joviInputName = BusinessAbilityHelper.getJoviInputName();
                                String baiduCustName = ThemeApp.getInstance().getResources().getString(((ThemeUtilsHelperImpl) (ThemeUtilsHelperImpl.getInstance())).getBaiDuCustNameStrId());
                                // Text is compared untrimmed here, unlike in updateTagSelected. A
                                // tag that matches neither name is still checked but fires no
                                // callback, and the first name wins if both names are equal.
                                if (TextUtils.equals(joviInputName, tagTextView.getText())) {
                                    mOnTagClickListener.onTagClick(12);
                                } else if (TextUtils.equals(baiduCustName, tagTextView.getText())) {
                                    mOnTagClickListener.onTagClick(17);
                                }
                            }
                        }
                    }
                });
                // Each tag after the first gets a margin_16 start margin, which spaces the tags
                // without indenting the first one.
                if (i != 0) {
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMarginStart(padding16);
                    mContainer.addView(tagTextView, layoutParams);
                } else {
                    mContainer.addView(tagTextView);
                }
            }
        }
    }

    /**
     * Inflated without a parent, so the root's XML layout params are not applied; a null context
     * returns null, which init tolerates.
     */
    public static View inflateView(Context context) {
        if (context == null) {
            return null;
        }
        return LayoutInflater.from(context).inflate(R.layout.input_category_title_layout, null, false);
    }

    /**
     * Requires the inflated layout to contain input_unable_apply_skin, because its TextView is
     * used directly.
     */
    private void init(View view) {
        if (view != null) {
            mTabScrollView = view.findViewById(R.id.input_category_title_scroll_view);
            mTextLayout = view.findViewById(R.id.input_unable_apply_layout);
            TextView textView = view.findViewById(R.id.input_unable_apply_skin);
            textView.setText(((ThemeUtilsHelperImpl) (ThemeUtilsHelperImpl.getInstance())).getInputUnableApplyLayoutStrId());
            mContainer = view.findViewById(R.id.input_category_title_container);
            addTabView();
        }
    }

    private void initTitles() {
        mTitles.clear(); // 皮肤tab固定加 joviTitle | baiduTitle
        Resources resources = ThemeApp.getInstance().getResources();
        mTitles.add(BusinessAbilityHelper.getJoviInputName());
        mTitles.add(resources.getString(((ThemeUtilsHelperImpl) (ThemeUtilsHelperImpl.getInstance())).getBaiDuCustNameStrId()));
    }

    /**
     * Reads the default input method setting, a package/class component string, and returns true
     * only when its package part equals one specific package.
     */
    private boolean isVivoInputPro() {
        String mDefaultInputMethodPkg = null;
        String mDefaultInputMethodCls = null;

        mDefaultInputMethodCls = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "default_input_method");
        // An empty or missing setting counts as false.
        if (MiscHelpers.logAndCheckEmpty("mDefaultInputMethodCls=", mDefaultInputMethodCls, TAG, mDefaultInputMethodCls)) {
            return false;
        }
        String[] pkgClsStrs = mDefaultInputMethodCls.split("/");
        // A value without '/' leaves the package null, which the final check treats as false.
        if (pkgClsStrs != null && pkgClsStrs.length > 1) {
            mDefaultInputMethodPkg = pkgClsStrs[0];
        }
        MiscHelpers.logDebugConcat("mDefaultInputMethodPkg=", mDefaultInputMethodPkg, TAG);

        if (!TextUtils.isEmpty(mDefaultInputMethodPkg) && mDefaultInputMethodPkg.equals("com.vivo.ai.ime.nex")) {
            return true;
        }
        return false;
    }

    /**
     * Unchecks every tag, so the click handler's following setChecked(true) leaves only the
     * clicked tag checked.
     */
    private void resetSelected() {
        if (mContainer != null && mContainer.getChildCount() > 0) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View view = mContainer.getChildAt(i);
                if (view instanceof FilterTagTextView) {
                    ((FilterTagTextView) view).setChecked(false);
                }
            }
        }
    }

    public void registerOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    /**
     * Shows the rename tip at most once, as recorded by the input_name_change_tips preference; the
     * flag is written before the window is shown, so a failed show still counts as shown.
     */
    public void showTitleBubble() {
        if (mContainer != null && mContainer.getChildCount() > 0) {
            if (SharedPrefUtils.getBooleanSpValue("input_name_change_tips", false)) {  // 如果已经显示过,不在显示
                return;
            }
            String standName = ThemeApp.getInstance().getResources().getString(R.string.jovi_input);
            String currentInputMethodName = BusinessAbilityHelper.getJoviInputName();
            // No tip when the current name equals the standard jovi_input string, or when
            // isVivoInputPro finds the checked package as the default input method.
            if (TextUtils.equals(standName, currentInputMethodName) || isVivoInputPro()) {
                return;
            }
            SharedPrefUtils.putBooleanSPValue("input_name_change_tips", true);
            String helpTips = ThemeApp.getInstance().getString(R.string.input_name_change_tips, standName, currentInputMethodName);
            VLorvoVioWindowUtilsView vLorvoVioWindowUtilsView = new VLorvoVioWindowUtilsView(getContext());
            vLorvoVioWindowUtilsView.setHelpTipsWithFontLimit(helpTips, 3);
            vLorvoVioWindowUtilsView.setArrowGravity(Gravity.TOP | Gravity.LEFT);
            // The tip points at the first tag, the one holding the getJoviInputName() title.
            vLorvoVioWindowUtilsView.showPointToAdaptive(mContainer.getChildAt(0), 0, 0);
        }
    }

    public void unRegisterOnTagClickListener() {
        this.mOnTagClickListener = null;
    }

    /**
     * Checks the tag matching resType 12 or 17 by comparing trimmed text with freshly read names
     * and unchecks all others; any other type leaves every tag unchecked. Each call also reapplies
     * TypefaceUtils.setTypeface to every tag.
     */
    public void updateTagSelected(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }
        int resType = resListInfo.resType;
        String joviInputName = BusinessAbilityHelper.getJoviInputName();
        String baiduCustName = ThemeApp.getInstance().getResources().getString(((ThemeUtilsHelperImpl) (ThemeUtilsHelperImpl.getInstance())).getBaiDuCustNameStrId());
        if (mContainer != null && mContainer.getChildCount() > 0) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View view = mContainer.getChildAt(i);
                if (view instanceof FilterTagTextView) {
                    FilterTagTextView tagTextView = (FilterTagTextView) view;
                    TypefaceUtils.setTypeface(tagTextView, 65);
                    String text = tagTextView.getText().toString().trim();
                    if (resType == 12 && TextUtils.equals(joviInputName, text)) {
                        tagTextView.setChecked(true);
                    } else if (resType == 17 && TextUtils.equals(baiduCustName, text)) {
                        tagTextView.setChecked(true);
                    } else {
                        tagTextView.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Always shows the tab strip, then settles the notice. It is hidden without any message when
     * listType is 1 and levelPage is not 1 (for example levelPage 2), and for types other than 12
     * or 17. For 12 and 17 it shows when the matching app is missing or lacks skin support, and
     * unless the device is foldable a height message carrying that visibility is posted.
     */
    public void updateVisible(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }
        int resType = resListInfo.resType;
        int listType = resListInfo.listType;
        int levelPage = resListInfo.levelPage;
        if (mTabScrollView != null) {
            mTabScrollView.setVisibility(VISIBLE);
        }
        if (mTextLayout != null) {
            if (listType == 1 && levelPage != 1) {
                mTextLayout.setVisibility(GONE);
                return;
            }
            if (resType == 12) {
                if (!BusinessAbilityHelper.isInstalledJovi() || !BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
                    mTextLayout.setVisibility(VISIBLE);
                    if (!CommonUtils2.getInstance().isFold()) { // 折叠屏不抛出高度变化事件
                        EventBusHelper.getDefault().post(new InputCategoryHeightUpdateMessage(true));
                    }
                } else {
                    mTextLayout.setVisibility(GONE);
                    if (!CommonUtils2.getInstance().isFold()) {
                        EventBusHelper.getDefault().post(new InputCategoryHeightUpdateMessage(false));
                    }
                }
            } else if (resType == 17) {
                if (BusinessAbilityHelper.isInstalledBaidu() && BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance())) {
                    mTextLayout.setVisibility(GONE);
                    if (!CommonUtils2.getInstance().isFold()) {
                        EventBusHelper.getDefault().post(new InputCategoryHeightUpdateMessage(false));
                    }
                } else {
                    mTextLayout.setVisibility(VISIBLE);
                    if (!CommonUtils2.getInstance().isFold()) {
                        EventBusHelper.getDefault().post(new InputCategoryHeightUpdateMessage(true));
                    }
                }
            } else {
                mTextLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Receives 12 or 17, the resource type of the tapped tag.
     */
    public interface OnTagClickListener {
        void onTagClick(int tabResType);
    }
}
