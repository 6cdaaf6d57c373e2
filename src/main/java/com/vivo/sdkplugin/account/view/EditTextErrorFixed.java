/*
 * An EditText that keeps a custom error icon in place and ignores the delete key on an empty
 * field. setError stores the drawable and pushes it through reflection into the private Editor of
 * TextView. onFocusChanged pushes the same stored drawable again, so the icon from the last
 * setError is reapplied after every focus change. Before API 17, or before any setError call with
 * a drawable, nothing is pushed.
 */
package com.vivo.sdkplugin.account.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class EditTextErrorFixed extends EditText
{

    /**
     * Last drawable passed to setError. It stays null until then, and a null value makes
     * updateErrorIcon do nothing.
     */
    private Drawable errorDrawable;

    public EditTextErrorFixed(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        errorDrawable = null;
    }

    public EditTextErrorFixed(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        errorDrawable = null;
    }

    // Pushes the drawable into the hidden Editor so the error icon is shown again
    private void updateErrorIcon(Drawable drawable)
    {
        if (drawable != null && Build.VERSION.SDK_INT >= 17)
        {
            // Any reflection failure, such as a missing field or method on a given platform build,
            // is swallowed, and the framework's own error display is left as it was.
            try
            {
                Field field = Class.forName("android.widget.TextView").getDeclaredField("mEditor");
                field.setAccessible(true);
                Method method = Class.forName("android.widget.Editor").getDeclaredMethod("setErrorIcon", new Class[] {
                    Drawable.class
                });
                method.setAccessible(true);
                method.invoke(field.get(this), new Object[] {
                    drawable
                });
            }
            catch (Exception exception) { }
        }
    }

    public boolean onKeyPreIme(int i, KeyEvent keyevent)
    {
        // Swallow the delete key while the field is empty
        if (TextUtils.isEmpty(getText().toString()) && i == 67)
        {
            // Returning true consumes KEYCODE_DEL before the input method sees it, so a delete on
            // empty text reaches no other handler.
            return true;
        } else
        {
            return super.onKeyPreIme(i, keyevent);
        }
    }

    protected void onFocusChanged(boolean flag, int i, Rect rect)
    {
        super.onFocusChanged(flag, i, rect);
        updateErrorIcon(errorDrawable);
    }

    public void setError(CharSequence charsequence, Drawable drawable)
    {
        super.setError(charsequence, drawable);
        // Stored after super.setError so that onFocusChanged can reapply this same drawable later.
        errorDrawable = drawable;
        updateErrorIcon(drawable);
    }
}
