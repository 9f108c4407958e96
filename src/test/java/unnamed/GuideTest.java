/*
 * Walks the permission guide: the four-item brand list, each brand's instructions, Nokia's
 * platform step and its Back, and the confirm form whose answer decides whether the next start
 * shows the guide again. The @Before wipes the record store, so each test begins with no stored
 * answer. toBrands restarts the app and presses Next to reach the brand list. pick highlights an
 * item and sends the select key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

public class GuideTest {
    @Before
    public void freshPhone() {
        Host.freshPhone();
    }

    /** Highlights an item of the current list and presses select. */
    private static void pick(int index) {
        ((List) Host.current()).setSelectedIndex(index, true);
        // -5 is the select key, which fires the implicit list's select command.
        Host.key(-5);
    }

    private static void awaitTitle(String title) {
        Host.await("the screen " + title, () -> title.equals(Host.current().getTitle()));
    }

    private static void toBrands() {
        Host.start();
        Host.command("Next");
        awaitTitle("Please Note Application Settings For Your");
    }

    @Test
    public void eachBrandShowsItsOwnInstructionsAndSkipAsksToSeeTheNoteAgain() {
        String[] brands = {"Sony Ericsson", "Samsung", "LG"};
        Set<String> texts = new HashSet<String>();
        // Brand indices 1 to 3 line up with brands[i - 1]. Index 0 is Nokia, which has its own
        // platform step and is tested separately.
        for (int i = 1; i <= 3; i++) {
            toBrands();
            assertEquals(4, ((List) Host.current()).size());
            pick(i);
            awaitTitle(brands[i - 1]);
            String text = ((TextBox) Host.current()).getString();
            assertTrue(text, text.contains("'Read user data'"));
            texts.add(text);
        }
        // Three distinct texts show that no two brands share instructions.
        assertEquals(3, texts.size());
        // Skip on the last instruction box leads to the "This Note again ?" form.
        Host.command("Skip");
        Host.awaitConfirmForm();
    }

    @Test
    public void nokiaShowsItsTwoPlatformsEachWithItsStepsAndBackReturnsToTheBrands() {
        String[] platforms = {"Series 40", "Series 60"};
        Set<String> texts = new HashSet<String>();
        for (int i = 0; i < 2; i++) {
            toBrands();
            pick(0);
            awaitTitle("Nokia");
            // The Nokia list shows the platforms in this order, so item i is the one picked next.
            assertEquals(platforms[i], ((List) Host.current()).getString(i));
            pick(i);
            awaitTitle(platforms[i]);
            String text = ((TextBox) Host.current()).getString();
            assertTrue(text, text.contains("'Read user data'") && text.contains("'Edit user data'"));
            texts.add(text);
        }
        assertEquals(2, texts.size());
        // The brand list object is kept so the await can check that Back shows that same object,
        // not a new list.
        toBrands();
        List brands = (List) Host.current();
        pick(0);
        awaitTitle("Nokia");
        Host.command("Back");
        Host.await("the brands", () -> Host.current() == brands);
    }

    @Test
    public void yesKeepsTheGuideForTheNextStartAndNoDropsIt() {
        // The record store is not wiped between these starts. After "Yes", the second start still
        // shows the note, or startThroughGuide throws. After "No", the stored answer sends the
        // third start straight to the splash.
        Host.startThroughGuide("Yes");
        Host.startThroughGuide("No");
        Host.start();
        Host.await("the splash", () -> Host.current() instanceof SplashCanvas);
    }
}
