package app.theme.dispatch;

import androidx.emoji2.text.flatbuffer.c_2;

import java.util.Arrays;

/**
 * Tracks one walk through the EmojiMetadataNode tree, starting from root.
 */
public final class EmojiMatchState {

    // Current state, 1 being the initial one
    public int state;

    // Root node, to which reset() returns.
    public final EmojiMetadataNode root;

    // Current node where processing presently stands.
    public EmojiMetadataNode current;

    public EmojiMetadataNode cursor;

    public int index;

    // Last processed code point.
    public int codePoint;

    // When set, a node whose code point is not among the exceptions counts as emoji.
    public final boolean checkExceptions;

    // Sorted code points searched when checkExceptions is set.
    public final int[] exceptions;

    public EmojiMatchState(EmojiMetadataNode root, boolean checkExceptions, int[] exceptions) {
        this.state = 1;
        this.root = root;
        this.current = root;
        this.checkExceptions = checkExceptions;
        this.exceptions = exceptions;
    }

    /**
     * Restores state, node and index only. codePoint and cursor keep their last values.
     */
    public void reset() {
        this.state = 1;
        this.current = root;
        this.index = 0;
    }

    /**
     * Check whether the current node describes a valid emoji.
     */
    public boolean isEmojiComplete() {
        boolean emojiIntent;

        c_2 fb = current.data.getMetadataItem();
        // Reads the boolean stored at field offset 6 of the item
        int offset = fb.a(6);
        // A zero offset means no stored value, which leaves intent false.
        emojiIntent = offset != 0 && fb.b.get(offset + fb.a) != 0;

        // FE0F is consulted only when the stored flag is false. In that case the exception check
        // is skipped.
        if (!emojiIntent && codePoint == 0xFE0F) {
            // Variation selector 16 requests emoji presentation.
            emojiIntent = true;
        } else if (checkExceptions) {
            // Anything not listed as an exception counts as emoji.
            emojiIntent |= exceptions == null || Arrays.binarySearch(exceptions, current.data.getCodepointAt(0)) < 0;
        }

        return emojiIntent;
    }
}
