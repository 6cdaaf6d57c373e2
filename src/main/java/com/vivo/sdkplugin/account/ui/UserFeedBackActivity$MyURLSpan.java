/*
 * A clickable link span for the feedback screen: a click opens the span's URL through a VIEW
 * intent started from the owning activity's context, and the link text is drawn in a color looked
 * up from resources by name instead of the default link color.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.ResourceUtils;

class UserFeedBackActivity$MyURLSpan extends URLSpan
{

    final UserFeedBackActivity activity;

    public UserFeedBackActivity$MyURLSpan(UserFeedBackActivity userfeedbackactivity, String s)
    {
        super(s);
        activity = userfeedbackactivity;
    }

    public void onClick(View view)
    {
        Uri uri = Uri.parse(getURL());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // The extra tags the request with this app's package name, which browsers use to reuse one
        // window for the same caller.
        intent.putExtra("com.android.browser.application_id", activity.context.getPackageName());
        try
        {
            activity.context.startActivity(intent);
        }
        catch (ActivityNotFoundException activitynotfoundexception)
        {
            // When no activity can handle the URL, the click only logs the intent and nothing else
            // happens.
            LogUtils.error("UserFeedBackActivity", (new StringBuilder()).append("Actvity was not found for intent, ").append(intent.toString()).toString());
        }
    }

    public void updateDrawState(TextPaint textpaint)
    {
        super.updateDrawState(textpaint);
        textpaint.setColor(ResourceUtils.getColor("vivo_text_unselect_color"));
        return;
    }
}
