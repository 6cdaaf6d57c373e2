/*
 * Callback for the two actions on a feedback item: feedback and favorite.
 */
package app.feedback;

import com.evmerel.theme.common.ThemeItem;

/**
 *FeedbackItemClickListener
 *
 */
public interface FeedbackItemClickListener {

    void onFeedbackClick(ThemeItem item);

    void onFavoriteClick(ThemeItem item);

}
