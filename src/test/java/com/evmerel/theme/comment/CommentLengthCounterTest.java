package com.evmerel.theme.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Editable;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentLengthCounterTest {

    /**
     * A full comment can be replaced: the length filter counted the selected text that the typing
     * replaces, so at 150 it dropped the typed word and left the box empty at "150/150" (an IME's
     * composing word and a deletion of mixed text were counted the same wrong way).
     */
    @Test
    public void typingOverAFullCommentsSelectionReplacesIt() {
        PublishCommentActivity activity = start();
        Editable text = activity.commentEditText.getText();
        text.append(new String(new char[150]).replace('\0', 'a'));
        assertEquals("150/150", activity.hintText.getText().toString());

        text.replace(0, text.length(), "good");

        assertEquals("good", text.toString());
        assertEquals("4/150", activity.hintText.getText().toString());
    }

    /** The empty comment box shows the hint that its row speaks to TalkBack; the layout gave the box no hint. */
    @Test
    public void emptyBoxShowsItsHint() {
        PublishCommentActivity activity = start();
        assertEquals(activity.getString(R.string.publish_comment_edit_text_hint), String.valueOf(activity.commentEditText.getHint()));
    }

    private static PublishCommentActivity start() {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("6001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PublishCommentActivity.class);
        intent.putExtra("themeItem", item);
        return Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
    }
}
