/*
 * Loops forever on its thread, asking AdDisplay to start an ad reload every 40 s; an interrupt is
 * logged and ends the loop.
 */
package unnamed;

final class AdsRefreshRunnable
implements Runnable {
    AdsRefreshRunnable(GameController controller) {
    }

    @Override
    public final void run() {
        try {
            do {
                Thread.sleep(40000);
                AdDisplay.startAdReload();
            } while (true);
        }
        catch (InterruptedException interruptedException) {
            System.out.println(new StringBuffer("InterruptedException in getADSMultipleTimes = ").append(interruptedException).toString());
            return;
        }
    }
}
