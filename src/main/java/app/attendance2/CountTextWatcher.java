/*
 * Keeps a text-input row in step with its edit field after every change. Each edit copies the text
 * into the holder's TextEditBean and shows the delete icon only while the field is focused and not
 * empty. It then rewrites the count label as current/max and finally passes the text to the
 * holder's textChangedListener. Views are looked up by id on each call, and any that are missing
 * are skipped.
 */
package app.attendance2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.external.R;
import com.torviria.widget.edittext.VEditText;

public final class CountTextWatcher implements TextWatcher {
    public final VEditText editText;

    public final TextInputViewHolder holder;

    public CountTextWatcher(TextInputViewHolder holder, VEditText editText) {
        this.holder = holder;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {

        // A null Editable is treated as an empty string, so the later steps never see null.
        String inputText = (s != null ? s.toString() : null) != null ? s.toString() : "";
        TextEditBean bean = holder.inputData;
        if (bean != null) {
            bean.setEditInit(inputText);
        }

        if (TextUtils.isEmpty(inputText)) {
            ImageView deleteImageView = (ImageView) holder.itemView.findViewById(R.id.delect_icon);
            if (deleteImageView != null) {
                deleteImageView.setVisibility(View.GONE);
            }
        } else {
            // Non-empty text alone does not show the icon; the field must also hold focus, the
            // same rule DeleteIconFocusListener applies.
            if (editText.isFocused()) {
                ImageView deleteImageView = (ImageView) holder.itemView.findViewById(R.id.delect_icon);
                if (deleteImageView != null) {
                    deleteImageView.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView deleteImageView = (ImageView) holder.itemView.findViewById(R.id.delect_icon);
                if (deleteImageView != null) {
                    deleteImageView.setVisibility(View.GONE);
                }
            }
        }

        TextEditBean inputBean = holder.inputData;
        // Without bound data the max shows as 0: typing "abc" yields "3/0", while with a max of 20
        // it yields "3/20".
        int maxCount = inputBean != null ? inputBean.getMaxCount() : 0;
        int inputCount = inputText.length();
        TextView countView = (TextView) holder.itemView.findViewById(R.id.count_View);
        if (countView != null) {
            countView.setText(inputCount + "/" + maxCount);
        }

        TextView textView = (TextView) holder.itemView.findViewById(R.id.count_View);
        if (textView != null) {
            // The hint color is applied on every change, however close the count is to the max.
            textView.setTextColor(holder.itemView.getContext().getColor(R.color.attendance_font_color_hit));
        }

        // The listener is called last, after the bean and the views already reflect the new text.
        TextChangedListener listener = holder.textChangedListener;
        if (listener != null) {
            listener.onTextChanged(inputText);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
