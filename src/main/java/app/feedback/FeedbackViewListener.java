package app.feedback;

/**
 * FeedbackViewListener
 *
 */
public interface FeedbackViewListener {
    /**
     * notify item feedback view
     */
    void notifityFeedbackView();

}
