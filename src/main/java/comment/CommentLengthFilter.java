/*
 * Input filter that keeps the comment within a weighted length of 150. A character that counts as
 * single-byte weighs 1, any other weighs 2, and a surrogate-pair emoji weighs 4, because a text's
 * weight is its UTF-16 length times two minus countWeightedLength. Each edit's new total goes to
 * the edit text's length listener for the counter. An edit that would pass 150 shows a toast and
 * is cut to the longest prefix that fits, and a trailing emoji is dropped whole rather than
 * halved.
 */
package comment;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.evmerel.theme.comment.CommentEditText;
import com.evmerel.theme.utils.ToastUtils;

public  final class CommentLengthFilter implements InputFilter {

    /**
     * 编辑框
     */
    public final CommentEditText editText;

    public CommentLengthFilter(CommentEditText editText) {
        this.editText = editText;
    }

    /**
     * 统计字符串中按单字节计算的字符数，单字节组成的4字节字符不计入
     *
     * @param s 待统计的文本
     * @return 单字节字符数
     */
    public static int countWeightedLength(CharSequence s) {
        int res = 0;
        if (s == null) {
            return res;
        }
        for (int i = 0, sLen = s.length(); i < sLen; ++i) {
            CharSequence tempSequence = s.subSequence(i, i + 1);
            if (tempSequence == null) {
                continue;
            }
            String tempStr = tempSequence.toString();
            // getBytes uses the default charset, UTF-8 on Android. ASCII gives 1 byte, CJK gives 3
            // and a lone surrogate half gives 1 replacement byte, so only ASCII and surrogate
            // halves reach the checks below.
            byte[] bytes = tempStr.getBytes();
            if (bytes.length != 1) {
                continue;
            }
            if (i + 1 < sLen) {
                CharSequence rightTempSequence = s.subSequence(i + 1, i + 2);
                if (rightTempSequence == null) {
                    continue;
                }

                String rightTempStr = rightTempSequence.toString();
                bytes = rightTempStr.getBytes();
                if (bytes.length == 1) {
                    CharSequence singleSequence = s.subSequence(i, i + 2);
                    if (singleSequence == null) {
                        continue;
                    }

                    String singleChar = singleSequence.toString();
                    bytes = singleChar.getBytes();
                    // Two one-byte halves that encode to 4 bytes together form a surrogate pair.
                    // Both are skipped uncounted, which gives the emoji a weight of 4 in filter.
                    if (bytes.length == 4) {
                        ++i;
                        continue;
                    } else if (bytes.length != 2) {
                        continue;
                    }
                } else if (bytes.length == 3) { //中文符号算一个
                    // The three-byte neighbour is stepped over; it would not have counted anyway.
                    ++res;
                    i = i + 1;
                    continue;
                } else {
                    continue;
                }
            }

            // For "ab中", 'a' is counted here and 'b' in the branch above, so filter weighs the
            // text 3*2-2 = 4.
            ++res;
        }
        return res;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source == null) {
            return null;
        }

        if (dest == null){
            return null;
        }

        // The whole of source is weighed, not only start to end.
        int replaceLength = countWeightedLength(source);
        // The weighted length of the text that stays: the replaced range (a selection, the IME's
        // composing word, or the deleted characters) no longer counts.
        CharSequence kept = TextUtils.concat(dest.subSequence(0, dstart), dest.subSequence(dend, dest.length()));
        int leftLength = (kept.length() * 2) - countWeightedLength(kept);


        // Example: kept text of weight 148 plus source "ab" (2*2-2 = 2) gives 150, which is still
        // accepted.
        int totalLength = (source.length() * 2) - replaceLength + leftLength;
        HistoryCountCallback textLengthListener = editText.textLengthListener;
        // The listener must be a PublishCommentCallback for this cast. The raw total may exceed
        // 150; updateCountText clamps it for display.
        if (textLengthListener != null) {
            ((PublishCommentCallback) textLengthListener).updateCountText((source.length() * 2) - replaceLength + leftLength, 150);
        }
        if (totalLength < 150) {
            return source;
        } else if (totalLength == 150) {
            return source;
        }else if (totalLength > 150) {
            ToastUtils.showCommentContentMax();
            //0为不输入1个字符，1为输入1个字符的长度，所以end这里应该从1开始与参数end一一对应
            for (int i = 1; i <= end; i++) {
                CharSequence inputSequence = source.subSequence(0, i);
                if (inputSequence == null) {
                    break;
                }

                int inputLength = countWeightedLength(inputSequence);
                // For kept weight 149 and source "ab", i=1 gives 150, which is allowed, and i=2
                // gives 151, so the cut below returns "a".
                totalLength = (inputSequence.length() * 2) - inputLength + leftLength;

                //这里目的判断输入的任意位置是不是emoji表情，由于countWeightedLength会隐藏输入过程中emoji字符，通过截掉两个一维字符
                if (totalLength > 150) {
                    if (i > 1) {
                        CharSequence singleEmoji = source.subSequence(i - 2, i - 1);
                        CharSequence lastEmoji = source.subSequence(i - 1, i);
                        if (singleEmoji.toString().getBytes().length == 1 && lastEmoji.toString().getBytes().length == 1) {
                            CharSequence tempSequence = source.subSequence(i - 2, i);
                            // For kept weight 147 and an emoji source, i=1 (the high half alone,
                            // weight 1) gives 148. At i=2 the total is 151 and the two halves
                            // encode to 4 bytes, so the empty prefix is returned.
                            if (tempSequence.toString().getBytes().length == 4) {
                                return source.subSequence(0, i - 2);
                            }
                            return source.subSequence(0, i - 1);
                        } else {
                            return source.subSequence(0, i - 1);
                        }
                    } else {
                        // 如果是输入起始位置超过了接口的大小,则直接禁止输入
                        return source.subSequence(0, 0);
                    }
                }
            }
        }
        // Reached when no prefix up to end passes the limit; the whole edit is then rejected.
        return source.subSequence(0, 0);
    }

}
