/*
 * Runnable that acts only while Wallpaper3DPreviewManager.viewContainerSet is true, passing a
 * message with the stored canShow value on and then calling set3DOpenOrClose.
 */
package app.wallpaper2;

public final class Notify3DCanShowRunnable implements Runnable {
  public final boolean canShow;

  public Notify3DCanShowRunnable(boolean show) {
    canShow = show;
  }

  @Override
  public final void run() {
    if (Wallpaper3DPreviewManager.viewContainerSet) {
      androidx.profileinstaller.c_2.v(new StringBuilder("notify3DCanShow set3DOpenOrClose："), canShow,
          "KeyguardProviderContainerManager");
      // set3DOpenOrClose takes no argument, so canShow reaches only the message above.
      Wallpaper3DPreviewManager.INSTANCE.set3DOpenOrClose();
    }
  }
}
