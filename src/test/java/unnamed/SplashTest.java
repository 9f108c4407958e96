/*
 * Follows one start from the splash to the menu. Keys are ignored until StartupTask's later
 * paints. The first menu shows the silent-mode notice and ignores select. Once HideTimerRunnable
 * clears silentMode, the menu takes select again and the selection moved under the notice still
 * counts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class SplashTest {
    @Test
    public void splashTakesAKeyOnceTheNameShowsAndTheMenuWaitsOutTheSilentNotice() throws Exception {
        Host.startAdServer();
        SplashCanvas splash = Host.startThroughGuide("Yes");
        Host.key(-5);
        // A key sent right after the splash appears comes while the paint counter is at most 5, so
        // the splash stays.
        assertTrue("a key before the name is ignored", SplashCanvas.getCounter(splash) <= 5 && Host.current() == splash);
        Host.await("the name and prompt are painted", () -> SplashCanvas.getCounter(splash) > 6);
        int[] shown = Host.screen(splash.getWidth(), splash.getHeight(), splash::paint);
        // Any white pixel on the otherwise black splash counts as the painted prompt.
        assertTrue("the prompt shows on the black splash", Arrays.stream(shown).anyMatch(pixel -> pixel == 0xFFFFFF));
        Host.key(-5);
        Host.await("the menu", () -> Host.current() instanceof MainCanvas);
        MainCanvas menu = (MainCanvas) Host.current();
        assertTrue("ads start", AdDisplay.alertHandler != null && AdDisplay.topImage != null);

        assertTrue(MainCanvas.silentMode);
        // Point (25, 140) lies in the third row, which the notice covers in white.
        assertEquals("the notice covers the third row", 0xFFFFFF, Host.pixel(menu, 25, 140));
        // Four down presses still move the selection under the notice. That is why the select
        // after the notice ends opens row 4, the About list.
        for (int i = 0; i < 4; i++) {
            Host.key(-2);
        }
        Host.key(-5);
        Thread.sleep(300);
        assertTrue("select does nothing under the notice", Host.current() == menu);

        Host.await("the notice ends", () -> !MainCanvas.silentMode);
        assertNotEquals(0xFFFFFF, Host.pixel(menu, 25, 140));
        Host.key(-5);
        Host.await("the About list (row 4)", () -> Host.current() instanceof List);
    }
}
