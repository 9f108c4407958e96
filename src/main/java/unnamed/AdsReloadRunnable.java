/*
 * Runs one AdDisplay.reloadAds call on whatever thread executes it.
 */
package unnamed;

final class AdsReloadRunnable
implements Runnable {
    @Override
    public final void run() {
        AdDisplay.reloadAds();
    }
}
