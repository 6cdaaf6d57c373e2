/*
 * Runs loadServiceMetaDatas on the given proxy, so getServiceMetaDatas can move that loading off
 * the main looper.
 */
package livewallpaper;

public final class MetaDataRunnable implements Runnable {
    public final LiveWallpaperResProxy proxy;

    public MetaDataRunnable(LiveWallpaperResProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        proxy.loadServiceMetaDatas();
    }
}
