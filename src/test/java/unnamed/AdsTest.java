/*
 * Checks the menu's ad banners against the local ad server run from stubs/: what the first load
 * shows, which link select hands to the host, how later answers keep or replace banners, and that
 * an answer that does not parse raises an alert. Every test first waits for the server's ads
 * through menuWithServerAds, then reads AdDisplay's and AdParser's static fields. answer feeds XML
 * straight to a new AdParser, skipping the network.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class AdsTest {
    private static final String TOP_LINK = "http://www.sample.example/offer?from=banner";
    private static final String BOTTOM_LINK = "http://www.sample.example/tones?from=text";
    private static final String TEXT_AD = "Vuvuzela ringtones here";

    /** The menu at a row, once the stand-in server's ads (stubs/adserver/ads.txt) have loaded. */
    private static MainCanvas menuWithServerAds(int row) throws Exception {
        // bottomTarget is static and outlives a test, so it is cleared first; the await then waits
        // for this start's ads, not an earlier test's.
        AdDisplay.bottomTarget = null;
        MainCanvas menu = Host.menuAt(row);
        Host.await("the server's ads", () -> BOTTOM_LINK.equals(AdDisplay.bottomTarget));
        return menu;
    }

    /** What AlertHandler.requestAds does with a server's answer. */
    private static void answer(String xml) {
        new AdParser(xml, AdDisplay.alertHandler, null).parse();
    }

    @Test
    public void openingTheMenuShowsTheServersImageAdOnTopAndTextAdAtTheBottom() throws Exception {
        MainCanvas menu = menuWithServerAds(0);
        assertEquals(MainCanvas.screenWidth - 20, AdDisplay.topImage.getWidth());
        assertEquals(23, AdDisplay.topImage.getHeight());
        assertNull(AdDisplay.bottomImage);
        assertEquals(TEXT_AD, AdDisplay.bottomText);
        assertEquals(TOP_LINK, AdDisplay.topTarget);
        assertEquals("17", AdParser.topAdId);
        assertEquals("0", AdParser.bottomAdId);

        int[] screen = Host.screen(menu);
        // The index is row 10, centre column: on a 240-wide screen, 10 * 240 + 120 = 2520.
        assertEquals("the server's image", 0x8A2BE2, screen[10 * MainCanvas.screenWidth + MainCanvas.screenWidth / 2]);
        boolean text = false;
        // The scan covers the bottom 25 rows, starting at (320 - 25) * 240 = 70800 on a 240x320
        // screen. Any black pixel there counts as the text ad.
        for (int i = (MainCanvas.screenHeight - 25) * MainCanvas.screenWidth; i < screen.length; i++) {
            text |= screen[i] == 0;
        }
        assertTrue("the text ad is painted above the bottom edge", text);
    }

    @Test
    public void selectOnAHighlightedAdHandsItsRedirectLinkToTheHost() throws Exception {
        menuWithServerAds(5);
        // Down from the Exit row, the last row, moves the highlight onto the bottom ad.
        Host.key(-2);
        assertTrue(AdDisplay.bottomHighlight);
        Host.key(-5);
        // The bottom ad's redirect carries Duc and AppId. The top ad's redirect, checked below,
        // carries only Id and Target.
        Host.await("the bottom ad's link, with Duc and AppId for id 0", () -> Host.requests.contains(
                "http://www.mobileads.example/MAPS/Redirect2URL.aspx?Id=0&Duc=ABCD&AppId=123&Target=" + BOTTOM_LINK));
        // Seven up presses climb from the bottom ad past every menu row to the top ad.
        for (int i = 0; i < 7; i++) {
            Host.key(-1);
        }
        assertTrue(AdDisplay.topHighlight);
        Host.key(-5);
        Host.await("the top ad's link", () -> Host.requests.contains(
                "http://www.mobileads.example/MAPS/Redirect2URL.aspx?Id=17&Target=" + TOP_LINK));
    }

    @Test
    public void answersWithoutAUsableImageKeepOrReplaceTheBannersByTheirRules() throws Exception {
        menuWithServerAds(0);
        Image top = AdDisplay.topImage;
        // An Error answer leaves the top image, its link and the bottom text as they were.
        answer("<Ads><Error>No Ads</Error></Ads>");
        assertSame(top, AdDisplay.topImage);
        assertEquals(TOP_LINK, AdDisplay.topTarget);
        assertEquals(TEXT_AD, AdDisplay.bottomText);

        // A Src of "No Image" also keeps the current top image.
        answer("<Ads><Ad><Src>No Image</Src><Link>http://www.sample.example/new</Link><Id>5</Id></Ad></Ads>");
        assertSame(top, AdDisplay.topImage);

        // An image URL that does not load drops the top image and shows the text "VIEW ADS" in its
        // place.
        answer("<Ads><Ad><Src>http://www.mobileads.example/MAPS/images/missing.png</Src><Link>http://www.sample.example/new</Link><Id>5</Id></Ad></Ads>");
        assertNull(AdDisplay.topImage);
        assertEquals("VIEW ADS", AdDisplay.topText);
    }

    @Test
    public void anAnswerThatDoesNotParseShowsAnAlert() throws Exception {
        menuWithServerAds(0);
        // The answer is cut off after an opening tag, so the parser fails.
        answer("<Ads><Src>");
        Host.await("the alert", () -> Host.current() instanceof Alert);
        assertEquals("Exception in parsing ", Host.current().getTitle());
    }
}
