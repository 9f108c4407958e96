package unnamed;

/**
 * Repaints the splash every 300 ms until the paint that shows the app name and "Press Any Key".
 * Nothing else repaints it.
 */
final class StartupTask
implements Runnable {
    private SplashCanvas splash;

    StartupTask(SplashCanvas splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        while (SplashCanvas.getCounter(this.splash) <= 6) {
            // Keys are taken from the sixth paint on; once one has left the splash, it stops here.
            if (SplashCanvas.getCounter(this.splash) > 5 && !this.splash.isShown()) {
                return;
            }
            try {
                Thread.sleep(300);
            }
            catch (InterruptedException interruptedException) {
                System.out.println(new StringBuffer("InterruptedException in StartupTask ").append(interruptedException).toString());
            }
            SplashCanvas.repaintNow(this.splash);
        }
    }
}
