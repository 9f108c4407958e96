/*
 * Drives the menu's rows through the host's keys: the volume bar on row 1, the play overlay and
 * its looping sound on row 0, the App Power splash on row 2, the free apps link on row 3 and the
 * About list on row 4. Results are read from painted pixels, MainCanvas's public flags, the host's
 * list of requested URLs and the Java Sound clip under the player. Each test reaches its row
 * through Host.menuAt, which starts from a wiped record store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;
import javax.sound.sampled.Clip;

import org.junit.Test;

public class MenuTest {
    private static final int RED = 0xFF0000;
    private static final int GREY = 0x808080;

    /** The colour of volume cell i (0..9) as painted. */
    private static int cell(MainCanvas menu, int i) {
        // Cells are 12 pixels apart and are sampled 5 pixels in, at mid height. On a 240x320
        // screen, cell 0 is read at (67, 160) and cell 9 at (175, 160).
        return Host.pixel(menu, MainCanvas.screenWidth / 2 - 58 + 12 * i + 5, MainCanvas.screenHeight / 2);
    }

    private static void keys(int code, int times) {
        for (int i = 0; i < times; i++) {
            Host.key(code);
        }
    }

    @Test
    public void volumeBarChangesTheLevelWithinZeroToTenHidesAfterAWhileAndSelectClosesIt() throws Exception {
        MainCanvas menu = Host.menuAt(1);
        // The bar opens at level 5, so cells 0 to 4 are red and cell 5 is grey.
        Host.key(-5);
        assertTrue(menu.volumeShown);
        assertEquals(RED, cell(menu, 4));
        assertEquals(GREY, cell(menu, 5));
        // -4 raises the level and -3 lowers it, and both stop at the ends. From 5, seven raises
        // stop at 10 and one lower gives 9, so cell 8 is red and cell 9 grey.
        keys(-4, 7);
        Host.key(-3);
        assertEquals(RED, cell(menu, 8));
        assertEquals(GREY, cell(menu, 9));
        // Twelve lowers from 9 stop at 0, and one raise gives 1, so only cell 0 is red.
        keys(-3, 12);
        Host.key(-4);
        assertEquals(RED, cell(menu, 0));
        assertEquals(GREY, cell(menu, 1));
        // No key is pressed here, so the bar hides on HideTimerRunnable's count of about three
        // seconds.
        Host.await("the bar hides", () -> !menu.volumeShown);
        // On row 1, select opens the bar and a second select closes it.
        Host.key(-5);
        assertTrue(menu.volumeShown);
        Host.key(-5);
        assertFalse(menu.volumeShown);
    }

    @Test
    public void playOpensTheAnimationWhoseKeysCycleBackgroundsShowTheVolumeAndGoBack() throws Exception {
        MainCanvas menu = Host.menuAt(0);
        Host.key(-5);
        assertTrue(menu.overlayShown);
        int[] backgrounds = {0x000033, 0x330000, 0x003300};
        // The overlay starts on the third background. Three presses of -6 step through all three
        // and end back on it.
        assertEquals(0x003300, Host.pixel(menu, 120, 100));
        for (int background : backgrounds) {
            Host.key(-6);
            assertEquals(background, Host.pixel(menu, 120, 100));
        }
        // -3 inside the overlay shows the volume bar, and -7 closes the overlay back to the same
        // menu object.
        Host.key(-3);
        assertTrue(menu.volumeShown);
        Host.key(-7);
        assertFalse(menu.overlayShown);
        assertTrue(Host.current() == menu);
    }

    /** The Java Sound clip behind the host's player; the host's player has no state of its own. */
    private static Clip clip(Player player) throws Exception {
        // The private field "clip" of the host's player class is read by reflection, so the test
        // depends on that field's name.
        Field clip = player.getClass().getDeclaredField("clip");
        clip.setAccessible(true);
        return (Clip) clip.get(player);
    }

    @Test
    public void playLoopsTheSoundUntilBack() throws Exception {
        MainCanvas menu = Host.menuAt(0);
        Clip clip = clip(menu.soundPlayer.player);
        Host.key(-5);
        assertTrue(menu.soundPlaying && menu.overlayShown);
        // One and a half seconds is past the sound's length, so a clip that is still running shows
        // that it loops.
        Thread.sleep(1500);
        assertTrue("still playing past the sound's length", clip.isRunning());
        Host.key(-7);
        assertFalse(menu.soundPlaying);
        // The clip may stop a little after the key, so the test waits rather than asserting at
        // once.
        Host.await("the sound stops", () -> !clip.isRunning());
    }

    @Test
    public void appPowerShowsTheSplashAndAKeyReturnsToTheMenu() throws Exception {
        MainCanvas menu = Host.menuAt(2);
        Host.key(-5);
        Host.await("the splash", () -> Host.current() instanceof SplashCanvas);
        Host.key(-5);
        Host.await("the menu", () -> Host.current() == menu);
    }

    @Test
    public void freeAppsHandsTheSiteToTheHost() throws Exception {
        Host.menuAt(3);
        Host.key(-5);
        // Free Apps goes to the host as a platformRequest, which Host records in requests.
        Host.await("the request", () -> Host.requests.contains("http://www.mobileads.example/scms/wap/index.aspx"));
    }

    @Test
    public void aboutListsCompanyAndProductEachOpensItsFormAndBackWalksBack() throws Exception {
        MainCanvas menu = Host.menuAt(4);
        Host.key(-5);
        Host.await("the About list", () -> Host.current() instanceof List);
        String[] items = {"About Company", "About Product"};
        // Each About item opens a Form titled as the item, and Back returns to the list. The final
        // Back walks from the list to the menu.
        for (int i = 0; i < items.length; i++) {
            List list = (List) Host.current();
            assertEquals(items[i], list.getString(i));
            list.setSelectedIndex(i, true);
            Host.command("Select");
            String title = items[i];
            Host.await(title, () -> Host.current() instanceof Form && title.equals(Host.current().getTitle()));
            Host.command("Back");
            Host.await("the About list", () -> Host.current() instanceof List);
        }
        Host.command("Back");
        Host.await("the menu", () -> Host.current() == menu);
    }
}
