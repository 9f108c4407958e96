/*
 * Checks each way the app ends: select on the Exit row, a pause or a second start from the host,
 * and the exit key on the notice that a landscape screen shows. Every test ends on
 * Host.awaitEnded, which waits until the host's current MIDlet is no longer an EngineMidlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class ExitTest {
    @Test
    public void exitRowEndsTheApp() throws Exception {
        MainCanvas menu = Host.menuAt(5);
        int[] screen = Host.screen(menu);
        int shown = 0;
        // Counts the rows of column 25 that have the selected bar's colour. A count of 27 means
        // the bar is not clipped at either edge.
        for (int y = 0; y < MainCanvas.screenHeight; y++) {
            shown += screen[y * MainCanvas.screenWidth + 25] == 0xCC3300 ? 1 : 0;
        }
        assertEquals("the selected Exit bar shows whole", 27, shown);
        Host.display().keyPressed(-5);
        Host.awaitEnded();
    }

    @Test
    public void pauseAndResumeFromTheHostEachEndTheApp() throws Exception {
        Host.toMenu();
        // The host's pause calls pauseApp, which reaches the app's pauseScreen. A second startApp
        // counts as a resume and reaches resumeScreen.
        MIDletBridge.getMIDletAccess().pauseApp();
        Host.awaitEnded();
        Host.toMenu();
        MIDletBridge.getMIDletAccess().startApp();
        Host.awaitEnded();
    }

    /** Turns the device's screen to width x height, as the host does when its window turns. */
    private static void turn(int width, int height) {
        ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        Host.display().sizeChanged();
    }

    @Test
    public void aTurnedScreenShowsThePortraitNoticeWhoseExitEndsTheApp() throws Exception {
        MainCanvas menu = Host.menuAt(0);
        // A 320x240 screen is landscape, and the menu paints its notice instead of its rows. The
        // checked point is x 25, y 135.
        turn(320, 240);
        assertEquals(320, MainCanvas.screenWidth);
        assertEquals("the notice's white page", 0xFFFFFF, Host.pixel(menu, 25, 20 + 115));
        turn(240, 320);
        assertNotEquals("the menu's first row", 0xFFFFFF, Host.pixel(menu, 25, 80));
        // The same -7 that ends the app on the notice is ignored on the portrait menu.
        Host.key(-7);
        Thread.sleep(300);
        assertTrue("-7 does nothing on the menu", Host.current() == menu);
        turn(320, 240);
        // This calls keyPressed directly and waits with awaitEnded, because Host.key waits on the
        // display queue of an app that is ending.
        Host.display().keyPressed(-7);
        Host.awaitEnded();
    }
}
