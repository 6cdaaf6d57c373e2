package app.detail.preview;

/**
 * Empty completion callback, used where the single emitted value is already handled by the value
 * consumer.
 */
public final class NoOpAction implements mo.a {
    public NoOpAction() {}

    @Override
    public void run() {}
}
