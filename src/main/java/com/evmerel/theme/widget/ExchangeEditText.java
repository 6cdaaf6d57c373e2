/*
 * A compound input row for an exchange code: it inflates an edit field, a status label, a hint
 * label and a divider line into this LinearLayout and gives the edit field focus. A server result
 * code goes through getStatus to an ExchangeStatus, and setStatus turns that status into a string
 * resource on the status label. reset clears both the typed text and the status. If
 * ThemeUtils.isMonsterUI() is true at construction, the hint and the edit padding move to the
 * start edge and the line is hidden. Each public setter checks its view for null and does nothing
 * if that view was not found.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;

public class ExchangeEditText extends LinearLayout{
    private static final String NETWORK_ERROR = "100";
    EditText mEditText;
    TextView mExchangeStatus;
    TextView mHintView;
    private Context mContext = null;
    private View mLine;

    public ExchangeEditText(Context context) {
        this(context,null);
    }

    public ExchangeEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExchangeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views directly, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.exchange_edit_view,this);
        mEditText = (EditText) findViewById(R.id.exchange_edit);
        mEditText.setSelection(0);
        mExchangeStatus = (TextView) findViewById(R.id.exchange_status);
        mHintView = (TextView) findViewById(R.id.edit_hint_view);
        mLine = (View) findViewById(R.id.line);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        updateMonsterStyle();
    }

    public void updateMonsterStyle() {
        if (ThemeUtils.isMonsterUI()) {
            // The cast needs the hint view's parent in exchange_edit_view to be a RelativeLayout;
            // any other parent throws ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHintView.getLayoutParams();
            // The same offset is used for the hint's left margin and the edit field's start
            // padding, so the hint sits where typed text begins.
            int startPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8);
            params.leftMargin = startPadding;
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            mHintView.setLayoutParams(params);
            mEditText.setBackgroundResource(R.drawable.exchange_edit_view_bg);
            // Padding is read after the background swap, so the vertical padding in effect with
            // the new background is kept while start becomes the margin and end becomes 0.
            int paddingTop = mEditText.getPaddingTop();
            int paddingBottom = mEditText.getPaddingBottom();
            mEditText.setPaddingRelative(startPadding,paddingTop,0,paddingBottom);
            mLine.setVisibility(INVISIBLE);
        }
    }

    /**
     * s must not be null, since switching on a null enum throws NullPointerException. All eleven
     * constants have a case, so the default branch clears the label only for a constant that has
     * none.
     */
    public void setStatus(ExchangeStatus s){
        if(mExchangeStatus!=null){
            switch (s){
                case WRONG_FORMAT:
                    mExchangeStatus.setText(R.string.exchange_format_error);
                    break;
                case UNABLE_TO_CHECK:
                    mExchangeStatus.setText(R.string.unable_to_check);
                    break;
                case ALREADY_USED:
                    mExchangeStatus.setText(R.string.already_used);
                    break;
                case NOT_IN_EFFECTIVE_TIME:
                    mExchangeStatus.setText(R.string.not_in_effective_time);
                    break;
                case NO_CONVERTIBLE_RESOURCES:
                    mExchangeStatus.setText(R.string.no_convertible_resources);
                    break;
                case NET_WORK_ERROR:
                    mExchangeStatus.setText(R.string.network_err);
                    break;
                case BTN_LOCKING:
                    mExchangeStatus.setText(R.string.btn_locking);
                    break;
                case EXCHANGE_LIMIT:
                    mExchangeStatus.setText(R.string.exchange_limit);
                    break;
                case EXCHANGE_DEFAULT_ERROR:
                    mExchangeStatus.setText(R.string.exchange_default_error);
                    break;
                case NO_EXCHANGE_RES:
                    mExchangeStatus.setText(R.string.no_exchange_res);
                    break;
                case RES_HAS_DROP_OFF:
                    mExchangeStatus.setText(R.string.res_has_drop_off);
                    break;
                default:
                    mExchangeStatus.setText("");
                    break;
            }
        }
    }

    /**
     * 提供addTextChangedListener方法以供调用
     * @param textWatcher
     */
    public void addTextChangedListener(TextWatcher textWatcher){
        if(mEditText!=null){
            mEditText.addTextChangedListener(textWatcher);
        }
    }

    public void resetStatus(){
        if(mExchangeStatus!=null){
            mExchangeStatus.setText("");
        }
    }

    /**
     * Returns null only when the edit field was not found, so callers that may run in that state
     * need a null check.
     */
    public Editable getText() {
        if (null != mEditText) {
            return mEditText.getText();
        }
        return null;
    }

    /**
     * Clears the typed text and the status label together; the hint's visibility is not changed
     * here.
     */
    public void reset() {
        if (mEditText != null) {
            mEditText.setText("");
        }
        resetStatus();
    }

    public void showHintView(boolean show) {
        if (mHintView != null) {
            mHintView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null or empty code is ignored entirely, leaving both text and hint as they were; a
     * non-empty code fills the field and hides the hint.
     */
    public void setText(String customCode) {
        if (TextUtils.isEmpty(customCode)) {
            return;
        }
        if (mEditText != null) {
            mEditText.setText(customCode);
        }
        if (mHintView != null) {
            mHintView.setVisibility(View.GONE);
        }
    }

    /**
     * getStatus never returns WRONG_FORMAT or BTN_LOCKING, so those two reach setStatus only when
     * passed in directly.
     */
    public enum ExchangeStatus {
        WRONG_FORMAT,
        UNABLE_TO_CHECK,
        ALREADY_USED,
        NOT_IN_EFFECTIVE_TIME,
        NO_CONVERTIBLE_RESOURCES,
        NET_WORK_ERROR,
        BTN_LOCKING,
        EXCHANGE_LIMIT,
        EXCHANGE_DEFAULT_ERROR,
        NO_EXCHANGE_RES,
        RES_HAS_DROP_OFF
    }

    /**
     * Maps a result code string to a status, for example "30004" gives EXCHANGE_LIMIT, which
     * setStatus shows as the exchange_limit string. An unlisted code such as "500" falls to
     * EXCHANGE_DEFAULT_ERROR, while a null recodeId throws NullPointerException from the string
     * switch.
     */
    public ExchangeStatus getStatus(String recodeId) {
        ExchangeStatus status;
        switch(recodeId) {
            case "200":
                status = ExchangeStatus.NO_CONVERTIBLE_RESOURCES;
                break;
            case "100":
                status = ExchangeStatus.NET_WORK_ERROR;
                break;
            case "30001":
                status = ExchangeStatus.UNABLE_TO_CHECK;
                break;
            case "30002":
                status = ExchangeStatus.NOT_IN_EFFECTIVE_TIME;
                break;
            case "30003":
                status = ExchangeStatus.ALREADY_USED;
                break;
            case "30004":
                //兑换次数达到上限
                status = ExchangeStatus.EXCHANGE_LIMIT;
                break;
            case "30005":
                //主题失效,该主题不能免费或已下线、兑换码与资源不匹配
                status = ExchangeStatus.NO_EXCHANGE_RES;
                break;
            case "30006":
                //主题免费或取消兑换
                status = ExchangeStatus.RES_HAS_DROP_OFF;
                break;
            // "400" and "403" give the same result as "200", so all three show the
            // no-convertible-resources message.
            case "400":
            case "403":
                status = ExchangeStatus.NO_CONVERTIBLE_RESOURCES;
                break;
            default:
                status = ExchangeStatus.EXCHANGE_DEFAULT_ERROR;
        }
        return status;
    }
}
