/*
 * Started by MainCanvas.startHideTimer on its own thread. It shares hideCountdown with the canvas,
 * which sets it to 0 before starting, so the bar hides after about three one-second sleeps.
 */
package unnamed;

/**
 * Counts seconds in canvas.hideCountdown up to 3, then hides the volume bar, clears silentMode
 * and repaints once.
 */
final class HideTimerRunnable
implements Runnable {
    private MainCanvas canvas;

    HideTimerRunnable(MainCanvas mainCanvas) {
        this.canvas = mainCanvas;
    }

    @Override
    public final void run() {
        while (this.canvas.hideCountdown < 3) {
            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException interruptedException) {
                // An interrupt is only logged; the count still advances.
                System.out.println(new StringBuffer("InterruptedException in spalashThread ").append(interruptedException).toString());
            }
            ++this.canvas.hideCountdown;
            if (this.canvas.hideCountdown != 3) continue;
            if (this.canvas.volumeShown) {
                this.canvas.volumeShown = false;
            }
            if (MainCanvas.silentMode) {
                MainCanvas.silentMode = false;
            }
            // Only the pass that reaches 3 repaints.
            this.canvas.repaintNow();
        }
    }
}
