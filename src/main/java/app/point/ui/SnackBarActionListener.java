package app.point.ui;

/**
 * What the action button of a points snackbar does when it is clicked.
 */
public abstract class SnackBarActionListener {
    public abstract void onAction();
}
