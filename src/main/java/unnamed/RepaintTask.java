/*
 * Timer task that forces one MainCanvas repaint per run; catching exceptions keeps one from ending
 * the Timer thread.
 */
package unnamed;

import java.util.TimerTask;

final class RepaintTask
extends TimerTask {
    private MainCanvas canvas;

    public RepaintTask(MainCanvas mainCanvas) {
        this.canvas = mainCanvas;
    }

    @Override
    public final void run() {
        try {
            this.canvas.repaintNow();
        }
        catch (Exception exception) {
            System.out.println("");
        }
    }
}
