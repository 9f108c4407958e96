/*
 * Holds one shared set of ad state and draws it as a top bar and a bottom bar of the screen.
 * loadStaticAds installs two bundled images and the default target as a fallback. AdParser later
 * replaces these with downloaded images or text. paintTopAd and paintBottomAd draw whichever of
 * image or text is set and record whether anything was drawn. The click methods build a redirect
 * link from the ad id and target and hand it to the controller. The constructor must run first,
 * because the font, controller and alertHandler it sets are used by painting, clicks and parsing.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All ad state is static and shared by the parser, the painters and the click handlers. Each new
 * instance overwrites controller, duc, appId and alertHandler.
 */
public final class AdDisplay {
    /**
     * Copied from the controller in the constructor.
     */
    public Display display;

    /**
     * The text paths in both painters size their bars from this font's height, so text ads can
     * only be painted after the constructor has run.
     */
    private static Font font;

    public static AlertHandler alertHandler;
    public static AdParser parser;
    public static String topText = null;
    public static String bottomText = null;
    public static Image topImage = null;
    public static Image bottomImage = null;
    public static Image staticTopImage;
    public static Image staticBottomImage;
    public static String topTarget = null;
    public static String bottomTarget = null;
    public static boolean topHighlight = false;
    public static boolean bottomHighlight = false;
    public static String defaultUrl = "http://wap.mobileads.example";
    /**
     * Used by openLink and exit to open URLs, resume and quit.
     */
    private static GameController controller;
    /**
     * adWidth, topY and bottomY are set by loadStaticAds; bottomY can also be moved later through
     * setBottomY.
     */
    private static int adWidth;
    private static int topY;
    private static int bottomY;

    public static boolean topVisible = false;
    public static boolean bottomVisible = false;
    /**
     * An RGB value, drawn as a band behind an ad that has key focus.
     */
    private static int highlightColor = 0xff0000;
    public static String duc = "";
    public static String appId;

    public AdDisplay(GameController controller, String duc, String appId) {
        this.controller = controller;
        this.duc = duc;
        this.appId = appId;
        // Only the height of this font is used for layout; its monospace face keeps the text width
        // predictable.
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.display = controller.display;
        alertHandler = new AlertHandler(this);

    }

    /**
     * topY is always reset to 0 and bottomY comes from bottom, so the top ad hugs the screen top
     * and the bottom ad ends at the given y.
     */
    public static void loadStaticAds(int width, int top, int left, int bottom) {

        adWidth = width;
        topY = 0;
        bottomY = bottom;

        // Images are loaded once, so a repeat call only updates the layout fields and leaves the
        // current images and targets alone.
        if (staticTopImage == null) {
            try {

                staticTopImage = Image.createImage("/staticAddTop.png");
                staticBottomImage = Image.createImage("/staticAddBottom.png");


                // Only the top image's width is tested, and both images are scaled to the full
                // width at their own heights. For example, on a 240-pixel screen a 260x30 image
                // becomes 240x30.
                if (staticTopImage.getWidth() > width) {
                    staticTopImage = scaleImage(staticTopImage, width, staticTopImage.getHeight());
                    staticBottomImage = scaleImage(staticBottomImage, width, staticBottomImage.getHeight());
                }
                topImage = staticTopImage;
                bottomImage = staticBottomImage;
                // Both targets start at the default URL until the parser supplies real ones.
                bottomTarget = topTarget = defaultUrl;


            } catch (IOException ioe) {
                // On failure the fields keep their earlier values, so the painters may have
                // nothing to draw.
                System.out.println("Exception in load static add" + ioe);
            }
        }
    }

    public static void setBottomY(int y) {
        bottomY = y;
    }

    public final void startParser(String testString) {
        try {
            parser = new AdParser(testString, alertHandler, this);
        } catch (Exception e) {
            AdDisplay.alertHandler.showAlert("", "Exception in startParser" + e);
        }
    }


    /**
     * Scales by nearest-neighbour sampling without smoothing or aspect correction. For a 100x50
     * source scaled to 50x25, output row 3 reads source row 3*50/25 = 6, so sy = 600, and x = 4
     * reads column 4*100/50 = 8, which is pixel 608.
     */
    public static Image scaleImage(Image currentImage, int width, int height) {
        int currentHeight = currentImage.getHeight();
        int currentWidth = currentImage.getWidth();
        //Get a pixel array of current image
        int[] tempArray = new int[currentWidth * currentHeight];
        // Reads packed ARGB pixels, one source row per currentWidth entries.
        currentImage.getRGB(tempArray, 0, currentWidth, 0, 0, currentWidth, currentHeight);
        //Declare new image data array
        //and scaled width and height

        int[] newArray = new int[width * height];

        int scaledHeight = height;
        int scaledWidth = width;

        //generate new image
        int y = 0;

        while (y < scaledHeight) {
            int dy = y * scaledWidth;
            // The row index is divided before it is multiplied by currentWidth, so sy always lands
            // at the start of a source row.
            int sy = y * currentHeight / scaledHeight * currentWidth;
            for (int x = 0; x < scaledWidth; x++) {
                newArray[dy + x] = tempArray[sy + x * currentWidth / scaledWidth];
            }
            y++;
        }

        //Declare the image
        Image newImage;
        //create an image from the new image data array
        newImage = Image.createRGBImage(newArray, scaledWidth, scaledHeight, true);

        return newImage;


    }

    /**
     * The clip is reset to the whole screen because the caller's clip may exclude the ad bar.
     */
    public static void paintTopAd(Graphics g) {
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

        // topVisible is true only when something was painted, and key handlers read it to decide
        // whether focus may move onto the top ad.
        topVisible = false;
        if (topImage != null) {
            if (topHighlight) {
                g.setColor(highlightColor);
                // The band is 2 pixels taller than the image and is drawn first, so it shows only
                // as a strip under the image.
                g.fillRect(0, topY, adWidth, topImage.getHeight() + 2);
            }
            topVisible = true;
            g.drawImage(topImage, adWidth / 2, topY, Graphics.HCENTER | Graphics.TOP);
            return;
        } else if (topText != null) {
            g.setColor(0xffffff);
            // This white bar is drawn at y 0, which matches topY because loadStaticAds always sets
            // topY to 0.
            g.fillRect(0, 0, adWidth, font.getHeight());

            if (topHighlight) {
                g.setColor(highlightColor);
                g.fillRect(0, topY, adWidth, font.getHeight() + 2);
            }

            topVisible = true;
            g.setColor(0x000000);
            g.drawString(topText, adWidth / 2, topY, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * The image, the text and its white bar all end at bottomY, and the highlight band sits just
     * above bottomY.
     */
    public static void paintBottomAd(Graphics g) {


        // Same clip reset, for the same reason as in paintTopAd.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        bottomVisible = false;
        if (bottomImage != null) {
            if (bottomHighlight) {
                g.setColor(highlightColor);
                // The band spans from 2 pixels above the image's top down to bottomY.
                g.fillRect(0, bottomY - bottomImage.getHeight() - 2, adWidth, bottomImage.getHeight() + 2);
            }

            bottomVisible = true;
            g.drawImage(bottomImage, adWidth / 2, bottomY, Graphics.HCENTER | Graphics.BOTTOM);
            return;
        } else if (bottomText != null) {
            g.setColor(0xffffff);
            // The white bar sits exactly one font height above bottomY, so the text has a plain
            // backing.
            g.fillRect(0, bottomY - font.getHeight(), adWidth, font.getHeight());
            if (bottomHighlight) {
                g.setColor(highlightColor);
                g.fillRect(0, bottomY - font.getHeight(), adWidth, font.getHeight() + 2);
            }

            bottomVisible = true;
            g.setColor(0x000000);
            g.drawString(bottomText, adWidth / 2, bottomY, Graphics.HCENTER | Graphics.BOTTOM);
        }


    }

    /**
     * Frees memory before handing control to the controller to quit.
     */
    public static void exit() {
        System.gc();
        controller.exitApp();
    }

    public static void reloadAds() {
        // Fetching new ads is left entirely to alertHandler.
        alertHandler.requestAds();
    }

    public static void clickTopAd() {
        String link = "";
        String server = "http://www.mobileads.example/MAPS/";
        // While the id is "0", which is also AdParser's starting value, the link also carries duc
        // and appId. Any other id sends only the id and target. The target is appended as it is,
        // without encoding.
        if (AdParser.topAdId.equals("0")) {
            link = server + "Redirect2URL.aspx?Id=" + AdParser.topAdId + "&Duc=" + duc + "&AppId=" + appId + "&Target=" + topTarget;
        } else {
            link = server + "Redirect2URL.aspx?Id=" + AdParser.topAdId + "&Target=" + topTarget;
        }

        openLink(link);
    }

    public static void clickBottomAd() {
        String link = "";

        String server = "http://www.mobileads.example/MAPS/";



        // Builds the same two link forms as clickTopAd, using the bottom ad's id and target.
        if (AdParser.bottomAdId.equals("0")) {
            link = server + "Redirect2URL.aspx?Id=" + AdParser.bottomAdId + "&Duc=" + duc + "&AppId=" + appId + "&Target=" + bottomTarget;
        } else {
            link = server + "Redirect2URL.aspx?Id=" + AdParser.bottomAdId + "&Target=" + bottomTarget;
        }
        System.out.println("clickOnBottomAdd");
        openLink(link);
    }

    private static void openLink(String url) {
        try {
            System.out.println(url);
            
            // A true result means the platform wants the app out of the way, and resumeScreen then
            // calls exitApp in GameController.
            boolean b = controller.openUrl(url);
            if (b) {
                controller.resumeScreen();
            }
        } catch (ConnectionNotFoundException e) {
            // Every failure type ends in the same user alert, with no retry.
            alertHandler.showAlert("Error Found...", "Please check your settings..");
            return;
        } catch (SecurityException e) {
            alertHandler.showAlert("Error Found...", "Please check your settings..");
            return;
        } catch (Exception e) {
            alertHandler.showAlert("Error Found...", "Please check your settings..");
            return;
        }
    }

    /**
     * The new value takes effect on the next repaint of the top ad.
     */
    public static void setTopHighlight(boolean high) {
        topHighlight = high;
    }

    public static void setBottomHighlight(boolean high) {
        bottomHighlight = high;
    }

    /**
     * Reloading runs on its own thread so the caller is not blocked; only failures while starting
     * the thread are caught here.
     */
    public static void startAdReload() {
        try {
            AdsReloadRunnable adsReloadRunnable = new AdsReloadRunnable();
            new Thread(adsReloadRunnable).start();
        } catch (Exception e) {
            System.out.println("Tinvokeapp: Exception Found = " + e);
        }
    }
}
