/*
 * Text watcher that keeps the comment edit text to 10 lines. After a change leaves more than 10
 * lines, it removes one character per pass and rewrites the text with setText.
 */
package comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmerel.theme.comment.CommentEditText;

public final class CommentLineLimitWatcher implements TextWatcher {

    /**
     * 评论文本框
     */
    public final CommentEditText editText;

    public CommentLineLimitWatcher(CommentEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editText.getLineCount() > 10) {
            String str = editable.toString();
            int cursorPos = editText.getSelectionStart();
            int cursorPosEnd = editText.getSelectionEnd();
            // Only a collapsed cursor strictly inside the text takes the first branch. A
            // selection, a cursor at 0 or a cursor at the end falls through to the else branch,
            // which drops the text's last character.
            if (cursorPos == cursorPosEnd && cursorPos < str.length() && cursorPos >= 1) {
                // 删除光标前的一个字符
                str = androidx.profileinstaller.c_2.h(str, cursorPos,
                        new StringBuilder().append(str.substring(0, cursorPos - 1)));
            } else {
                str = str.substring(0, editable.length() - 1);
            }
            editText.setText(str);
            // setText resets the cursor, so it is moved to the end; the user's earlier cursor
            // position is not restored.
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
