package com.evmerel.theme.mine.settings;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.about.ClickableSpanTextView;
import com.torviria.widget.about.VAboutView;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.toolbar.VToolbar;

import app.fold.FoldUtils;

import app.settings.AboutFragmentFinishClick;
import app.settings.ScrollToTopClick;
import app.settings.OpenSourceLinkSpan;
import app.settings.UserInstructionsLinkSpan;
import app.settings.PrivacyPolicyLinkSpan;
import app.settings.NetworkToggleClickListener;

/**
 * 关于主题
 */
public class ThemeAboutContentFragment extends Fragment implements DialogResultCallback, SpanClickListener {
    public static final String TAG = "ThemeAboutContentFragment";

    /**
     * Set in vAboutViewInit; every later setup call goes through it.
     */
    private VAboutView mVAboutView;
    private VToolbar mVAboutViewTitleBar;
    public ThemeDialogManager mDialogManager = null;
    public CallbackClickableSpan mUsageClickSpan = null;

    /**
     * Formats the full statement first, then finds each linked phrase with indexOf and spans
     * exactly its characters. For example, if the privacy text starts at index 40 and is 14
     * characters long, its span covers 40 to 54. Each phrase must appear verbatim in the formatted
     * text, and only its first occurrence is linked.
     */
    private SpannableString buildSinglePolicy() {
        String allText = getString(R.string.about_n_text,
                getString(R.string.open_source_software_claims_text),
                getString(R.string.agreement_policy,
                        getString(R.string.theme_service_agreement_os_6_0),
                        getString(R.string.theme_privacy_policy_os_6_0)));

        String userAgreementText = getString(R.string.theme_service_agreement_os_6_0);
        int userAuthStart = allText.indexOf(userAgreementText);
        int userAuthEnd = userAuthStart + userAgreementText.length();

        String privacyAgreementText = getString(R.string.theme_privacy_policy_os_6_0);
        int privacyStart = allText.indexOf(privacyAgreementText);
        int privacyEnd = privacyStart + privacyAgreementText.length();

        String openSourceText = getString(R.string.open_source_software_claims_text);
        int openSourceStart = allText.indexOf(openSourceText);
        int openSourceEnd = openSourceStart + openSourceText.length();

        SpannableString privacySpannableString = new SpannableString(allText);
        privacySpannableString.setSpan(new OpenSourceLinkSpan(), openSourceStart, openSourceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacySpannableString.setSpan(new UserInstructionsLinkSpan(), userAuthStart, userAuthEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacySpannableString.setSpan(new PrivacyPolicyLinkSpan(), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return privacySpannableString;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_settings_vabot_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vAboutViewInit(view);
    }

    // 跳转号牌信息
    public final void gotoRegistrationMessage() {
        try {
            String browserPackageName = "com.vivo.browser";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String url = BottomTabHelper.baseUrl;
            intent.setData(Uri.parse("https://beian.miit.gov.cn"));
            if (ApplyThemeUtils.isAppInstalled(browserPackageName)) {
                intent.setPackage(browserPackageName);
            }
            startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "showGovMsg err: ", e);
        }
    }

    private void showGovMsg() {
        // Fills the registration format string with its message, and passes the result together
        // with a click listener built with this fragment.
        String stringTitle = String.format(
                getString(R.string.registration_number),
                getString(R.string.registration_number_msg));
        mVAboutView.setIcpRecord(stringTitle, new NetworkToggleClickListener(this));
    }

    /**
     * On the title bar, the landscape check wins over the tablet check, so a tablet in landscape
     * gets 56 rather than 53.
     */
    private void vAboutViewInit(View view) {
        mVAboutView = view.findViewById(R.id.about_view);
        mVAboutViewTitleBar = mVAboutView.getTitleBar();
        mVAboutViewTitleBar.setCardStyle(true);
        if (mVAboutViewTitleBar != null) {
            mVAboutViewTitleBar.setVToolbarFitSystemBarHeight(true);
            if (FoldUtils.isScreenLandscape(getActivity())) {
                mVAboutViewTitleBar.setTitleMarginDimen(56);
            } else if (CommonUtils2.getInstance().isPad()) {
                mVAboutViewTitleBar.setTitleMarginDimen(53);
            } else {
                mVAboutViewTitleBar.setTitleMarginDimen(50);
            }
        }
        mVAboutView.setTitleBarText(ThemeApp.getInstance().getString(R.string.theme_settings_about));
        mVAboutView.setNavigationContentDescription(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.back_text));
        mVAboutView.setNavigationOnClickListener(new AboutFragmentFinishClick(this));
        // 标题栏点击动作 VToolbaronTitleClick
        VToolbar mTitleBarView = mVAboutView.getTitleBar();
        VFastNestedScrollView vFastNestedScrollView = mVAboutView.findViewById(R.id.nested_scroll_view);
        if (vFastNestedScrollView != null) {
            // Enables the nested scroll view's scrollbar and sets it to show.
            vFastNestedScrollView.setScrollBarEnabled(true);//scrollbar使能位
            vFastNestedScrollView.setScrollBarShow(true);//scrollbar是否只在滚动时展示位
        }

        if (mTitleBarView != null) {
            mTitleBarView.setOnTitleClickListener(new ScrollToTopClick(this, vFastNestedScrollView, mTitleBarView));
        }
        Bitmap bitmap = BitmapUtils.updateIcon(getContext());

        // The generated icon is used only on the ROM 16 check and when BitmapUtils returned a
        // bitmap; otherwise the bundled app_logo is shown.
        if (OsVersionUtils.isSystemRom16Version() && bitmap != null) {
            Drawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
            mVAboutView.setAppIcon( bitmapDrawable);
        } else {
            mVAboutView.setAppIcon(ThemeApp.getInstance().getDrawable(R.drawable.app_logo));
        }
        mVAboutView.setAppName(ThemeApp.getInstance().getString(R.string.app_name_theme_os_6_0));
        mVAboutView.setAppVersion(ThemeUtils.getAppVersion());
        mVAboutView.setOpenSourceStatement(buildSinglePolicy());
        TextView protocolView = mVAboutView.getAgreementPolicyView();
        // The link color is derived from the theme color by ThemeIconUtils and applied only when
        // the agreement view is a ClickableSpanTextView.
        if (protocolView instanceof ClickableSpanTextView) {
            int themeLinkBlue = ThemeApp.getInstance().getColor(R.color.theme_color);
            int defaultPressBackgroundColor = 1;
            int pressHighlightColor = 2;
            int finalLinkColor = ThemeIconUtils.getOS4SysColor(defaultPressBackgroundColor, pressHighlightColor, themeLinkBlue);
            ((ClickableSpanTextView) protocolView).setDefaultColor(finalLinkColor);
        }
        mVAboutView.setCopyRight(getString(R.string.theme_vivo_copyright));
        // 10 dp is converted to pixels for the bottom margin, e.g. 30 px at a density of 3.0.
        int mLegalStatementMLeft = DensityUtil.dp2px(10f);
        VViewUtils.setMarginBottom(mVAboutView, mLegalStatementMLeft);
        View agreementPolicyView = mVAboutView.getAgreementPolicyView();
        // The agreement policy view is hidden after its link color has been set.
        agreementPolicyView.setVisibility(View.GONE);
        // 添加设置项偏好设置
        VAboutPreferenceFragment fragment = new VAboutPreferenceFragment();
        // commitAllowingStateLoss lets the commit go through even after state has been saved,
        // instead of throwing; the transaction can then be lost if the activity is restored.
        getFragmentManager().beginTransaction().replace(com.torviria.widget.about.R.id.vigour_preference_container, fragment).commitAllowingStateLoss();
        // The flag and visibility are set before refreshPreferenceLayout is called.
        mVAboutView.hasPreference = true;
        mVAboutView.preferenceContainer.setVisibility(View.VISIBLE);
        // 添加完设置项偏好设置后，刷新
        mVAboutView.refreshPreferenceLayout();
        showGovMsg();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isFold()) {
            if (mVAboutViewTitleBar != null) {
                mVAboutViewTitleBar.setVToolbarFitSystemBarHeight(true);
                if (FoldUtils.isScreenLandscape(getActivity())) {
                    mVAboutViewTitleBar.setTitleMarginDimen(56);
                } else {
                    mVAboutViewTitleBar.setTitleMarginDimen(50);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        // Resets the dialog manager's callback when the fragment detaches, if a manager exists.
        super.onDetach();
        if (mDialogManager != null) {
            mDialogManager.resetCallback();
        }
    }

    @Override
    public void onSpanClick(View widget) {
        mDialogManager.hideUserAgreementDialog();
        mDialogManager.showUserInstructionsNewDialog();
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {

    }
}
