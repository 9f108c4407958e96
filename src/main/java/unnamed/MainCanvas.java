/*
 * Draws and drives the main menu: six image bars stacked above a play/stop icon, an optional
 * volume bar, a silent-mode notice, a portrait-only warning, and ad banners on top. A Timer calls
 * repaintNow every 100 ms. keyPressed moves selectedIndex, hands the fire key to a highlighted ad
 * or to the chosen menu action, and then repaints. Once Play is chosen, overlayShown hands
 * painting and later keys to the AnimationScreen overlay. volumeShown, hideCountdown and the
 * static silentMode are shared with HideTimerRunnable, which clears them on its own thread;
 * SplashCanvas sets lastWidth.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class MainCanvas
extends Canvas {
    /**
     * The order fixes each row's action: keyPressed dispatches on the row index 0 to 5, so
     * reordering here changes what each row does.
     */
    private String[] menuItems = new String[]{"Play", "Volume", "App Power !", "Free Apps", "About", "Exit"};
    /**
     * Refreshed by sizeChanged; paint and drawVolumeBar lay out from these.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Computed once in the constructor from the image heights; it does not follow later size
     * changes.
     */
    private int firstItemY;
    private Font font;
    private int itemSpacing = 3;
    private Timer timer;
    private GameController controller;
    /**
     * A value of -1 means the top ad is highlighted, 0 to 5 a menu row, and 6 the bottom ad.
     */
    private int selectedIndex = 0;
    public SoundPlayer soundPlayer;
    private AboutMenu about;
    /**
     * Volume from 0 to 10, changed by keys -3 and -4 while the bar shows; it is also the count of
     * red segments.
     */
    private int soundLevel = 5;
    private Image menuBarSelected;
    private Image menuBarNormal;
    private Image playImage;
    private Image stopImage;
    public boolean volumeShown = false;
    /**
     * Seconds the bar has been shown; HideTimerRunnable counts it up and acts at 3.
     */
    public int hideCountdown = 0;
    /**
     * Chooses the stop icon over the play icon in paint.
     */
    public boolean soundPlaying = false;
    /**
     * Set by SplashCanvas to its width; sizeChanged treats any other width as a turned screen.
     */
    public static int lastWidth = 0;
    private boolean wrongOrientation = false;
    /**
     * Starts true, so every menu selection is ignored until HideTimerRunnable clears it when its
     * countdown reaches 3.
     */
    public static boolean silentMode = true;
    private AnimationScreen overlay;
    /**
     * When true, paint draws the overlay instead of the menu, and keys are also passed to it.
     */
    boolean overlayShown = false;
    private int bottomMargin = 0;
    /**
     * Set when the fire key comes while an ad is highlighted, so that press opens the ad rather
     * than a menu row.
     */
    private boolean selectionLocked = false;

    public MainCanvas(GameController controller) {
        // Full-screen mode is set first so the sizes read next cover the whole display.
        this.setFullScreenMode(true);
        this.controller = controller;
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        this.overlay = new AnimationScreen(this);
        this.font = Font.getFont(32, 0, 8);
        try {
            this.menuBarSelected = Image.createImage("/menu bar.png");
            // Both bars are scaled to 20 px less than the width and 27 px tall, leaving a 10 px
            // edge on each side when centred.
            this.menuBarSelected = AdDisplay.scaleImage(this.menuBarSelected, screenWidth - 20, 27);
            this.menuBarNormal = Image.createImage("/menubar1.png");
            this.menuBarNormal = AdDisplay.scaleImage(this.menuBarNormal, screenWidth - 20, 27);
            this.playImage = Image.createImage("/play.png");
            this.stopImage = Image.createImage("/stop.png");
        }
        catch (IOException e) {
            // empty catch block
        }
        // With ads, 25 px is kept free at the bottom for the bottom ad.
        if (GameController.adsEnabled) {
            this.bottomMargin = 25;
        }
        // The six rows end one play-icon height plus the margin above the bottom; height 320, icon
        // 40, margin 25 and six 30 px rows give 75.
        this.firstItemY = screenHeight - (this.playImage.getHeight() + this.bottomMargin) - this.menuItems.length * (this.menuBarNormal.getHeight() + this.itemSpacing);
        this.about = new AboutMenu(this, controller);
        this.soundPlayer = new SoundPlayer(controller);
        MainCanvas canvas = this;
        if (this.timer == null) {
            canvas.timer = new Timer();
            // The first repaint comes after 1 s, then one every 100 ms, on the Timer's thread.
            canvas.timer.schedule(new RepaintTask(canvas), 1000, 100);
        }
        System.out.println(new StringBuffer("soundLevel = ").append(this.soundLevel).toString());
    }

    /**
     * Uses getWidth rather than the arguments. Example: with a splash width of 240, a new width of
     * 320 sets wrongOrientation, and coming back to 240 clears it.
     */
    protected final void sizeChanged(int width, int height) {
        if (lastWidth != this.getWidth()) {
            this.wrongOrientation = true;
        } else {
            this.wrongOrientation = false;
        }
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
    }

    @Override
    public final void showNotify() {
    }

    /**
     * Stops the sound when the canvas leaves the screen; clearing soundPlaying makes the next
     * paint show the play icon.
     */
    public final void hideNotify() {
        try {
            SoundPlayer.stopPlayer(this.soundPlayer.player);
            this.soundPlaying = false;
        }
        catch (Exception e) {
            System.out.println(new StringBuffer("Exception in playSound  = ").append(e).toString());
        }
    }

    protected final void paint(Graphics graphics) {
        // The portrait warning replaces everything else while the width differs from the splash
        // width.
        if (this.wrongOrientation) {
            graphics.setFont(this.font);
            String[] lines = new String[]{"The application supports", " in Portrait Mode.", " Please change to", " portrait mode to ", "continue application"};
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            // Text starts 25 px above the middle, each line one font height plus 2 px below the
            // last.
            int n = MainCanvas.screenHeight / 2 - 25;
            graphics.setColor(0);
            byte by = 0;
            while (by < lines.length) {
                graphics.drawString(lines[by], MainCanvas.screenWidth / 2, n, Graphics.HCENTER | Graphics.TOP);
                n += this.font.getHeight() + 2;
                ++by;
            }
            // "Exit" sits in the top-right corner. It pairs with key
            // -7, which is handled only in this mode.
            graphics.drawString("Exit", MainCanvas.screenWidth, 0, Graphics.RIGHT | Graphics.TOP);
        } else if (this.overlayShown) {
            // The volume bar is drawn over the overlay too.
            this.overlay.paint(graphics);
            this.drawVolumeBar(graphics);
        } else {
            int n;
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            if (this.controller.splash.appNameImage != null) {
                graphics.drawImage(this.controller.splash.appNameImage, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // Rows step down by the bar height plus itemSpacing; the selected row gets the other
            // bar image.
            int n2 = this.firstItemY;
            int n3 = 0;
            while (n3 < this.menuItems.length) {
                if (n3 == this.selectedIndex) {
                    graphics.drawImage(this.menuBarSelected, MainCanvas.screenWidth / 2, n2, Graphics.HCENTER | Graphics.TOP);
                } else {
                    graphics.drawImage(this.menuBarNormal, MainCanvas.screenWidth / 2, n2, Graphics.HCENTER | Graphics.TOP);
                }
                n2 += this.menuBarNormal.getHeight() + this.itemSpacing;
                // Only one of the two icons is drawn, chosen by soundPlaying.
                if (this.playImage != null && !this.soundPlaying) {
                    // The icon rests on top of the bottom margin.
                    graphics.drawImage(this.playImage, MainCanvas.screenWidth / 2, MainCanvas.screenHeight - this.bottomMargin, Graphics.HCENTER | Graphics.BOTTOM);
                }
                if (this.stopImage != null && this.soundPlaying) {
                    graphics.drawImage(this.stopImage, MainCanvas.screenWidth / 2, MainCanvas.screenHeight - this.bottomMargin, Graphics.HCENTER | Graphics.BOTTOM);
                }
                ++n3;
            }
            this.drawVolumeBar(graphics);
            if (silentMode) {
                graphics.setFont(this.font);
                String[] stringArray = new String[]{"Sounds cannot", "be played in ", "Silent Mode"};
                n = MainCanvas.screenHeight / 2 - 25;
                graphics.setColor(0);
                // A black box 2 px larger on each side frames the white one. Example: a font
                // height of 14 gives a white box (14+2)*3+10 = 58 px tall inside a 62 px black
                // one.
                graphics.fillRect(18, n - 7, MainCanvas.screenWidth - 36, (this.font.getHeight() + 2) * stringArray.length + 14);
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(20, n - 5, MainCanvas.screenWidth - 40, (this.font.getHeight() + 2) * stringArray.length + 10);
                graphics.setColor(0);
                byte by = 0;
                while (by < stringArray.length) {
                    graphics.drawString(stringArray[by], MainCanvas.screenWidth / 2, n, Graphics.HCENTER | Graphics.TOP);
                    n += this.font.getHeight() + 2;
                    ++by;
                }
            }
        }
        // Ads are painted last, over whichever mode was drawn.
        if (GameController.adsEnabled) {
            AdDisplay.paintTopAd(graphics);
            AdDisplay.paintBottomAd(graphics);
        }
    }

    /**
     * Draws a framed strip of ten 10x20 segments 12 px apart, starting 58 px left of the centre;
     * the first soundLevel of them are red and the rest grey. Example: level 5 lights five
     * segments. Nothing is drawn unless volumeShown is set.
     */
    private void drawVolumeBar(Graphics graphics) {
        if (this.volumeShown) {
            graphics.setColor(0);
            graphics.fillRect(MainCanvas.screenWidth / 2 - 61, MainCanvas.screenHeight / 2 - 13, 124, 26);
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(MainCanvas.screenWidth / 2 - 60, MainCanvas.screenHeight / 2 - 12, 122, 24);
            int n = MainCanvas.screenWidth / 2 - 58;
            byte by = 0;
            while (by < 10) {
                if (by < this.soundLevel) {
                    graphics.setColor(255, 0, 0);
                } else {
                    graphics.setColor(128, 128, 128);
                }
                graphics.fillRect(n, MainCanvas.screenHeight / 2 - 10, 10, 20);
                n += 12;
                ++by;
            }
            graphics.setColor(255, 0, 0);
            return;
        }
    }

    public final void keyPressed(int keyCode) {
        // Fire, or key code 53 (Canvas.KEY_NUM5), with a highlighted ad locks the selection; any
        // other key clears both ad highlights before the switch runs.
        if ((keyCode == -5 || keyCode == 53) && GameController.adsEnabled && (AdDisplay.topHighlight || AdDisplay.bottomHighlight)) {
            System.out.println("remain selection");
            this.selectionLocked = true;
        } else {
            this.selectionLocked = false;
            AdDisplay.setTopHighlight(false);
            AdDisplay.setBottomHighlight(false);
        }
        switch (keyCode) {
            // At the top row, or while the bar shows, this key moves onto a visible top ad
            // instead.
            case -1: {
                if (!this.overlayShown) {
                    if (this.selectedIndex > 0 && !this.volumeShown) {
                        --this.selectedIndex;
                        break;
                    }
                    if (!GameController.adsEnabled || !AdDisplay.topVisible) break;
                    AdDisplay.setTopHighlight(true);
                    this.selectedIndex = -1;
                    break;
                }
                break;
            }
            case -2: {
                if (!this.overlayShown) {
                    // Past row 5, or while the bar shows, this key moves onto a visible bottom ad
                    // as index 6.
                    if (this.selectedIndex < 5 && !this.volumeShown) {
                        ++this.selectedIndex;
                        break;
                    }
                    if (!GameController.adsEnabled) break;
                    System.out.println(new StringBuffer("AdsMidlet.isBottomAddAvlable  = ").append(AdDisplay.bottomVisible).toString());
                    if (!AdDisplay.bottomVisible) break;
                    AdDisplay.setBottomHighlight(true);
                    this.selectedIndex = 6;
                    break;
                }
                break;
            }
            case -5: 
            case 53: {
                // With the bar showing, the press only hides it.
                if (this.volumeShown) {
                    this.volumeShown = false;
                    break;
                }
                if (!this.overlayShown && !this.selectionLocked) {
                    int n2 = this.selectedIndex;
                    MainCanvas canvas = this;
                    if (silentMode) break;
                    // Play starts or stops the sound, moves the bottom ad to one font height above
                    // the screen bottom, and switches to the overlay; an exception before the flag
                    // is set leaves the menu up.
                    if (n2 == 0) {
                        try {
                            this.playSound();
                            AdDisplay.setBottomY(MainCanvas.screenHeight - canvas.font.getHeight());
                            this.overlayShown = true;
                            break;
                        }
                        catch (Exception exception) {
                            System.out.println(new StringBuffer("Exception in playSound  = ").append(exception).toString());
                            break;
                        }
                    }
                    if (n2 == 1) {
                        if (canvas.volumeShown) {
                            canvas.hideCountdown = 2;
                            canvas.volumeShown = false;
                            break;
                        }
                        if (canvas.volumeShown) break;
                        // Shows the bar and restarts the countdown; HideTimerRunnable hides it
                        // after about 3 s.
                        canvas.volumeShown = true;
                        canvas.hideCountdown = 0;
                        canvas.startHideTimer();
                        break;
                    }
                    // Rows 2 to 5 call the controller or the about menu directly; row 5 uses
                    // pauseScreen, the same call the orientation Exit key makes.
                    if (n2 == 2) {
                        canvas.controller.goBack();
                        break;
                    }
                    if (n2 == 3) {
                        canvas.controller.openWebsite();
                        break;
                    }
                    if (n2 == 4) {
                        canvas.about.showAboutList();
                        break;
                    }
                    if (n2 != 5) break;
                    canvas.controller.pauseScreen();
                    break;
                }
                // a highlighted ad keeps the selection and is opened instead
                if (this.selectionLocked) {
                    if (AdDisplay.topHighlight) {
                        AdDisplay.clickTopAd();
                        break;
                    }
                    if (AdDisplay.bottomHighlight) {
                        AdDisplay.clickBottomAd();
                    }
                }
                break;
            }
            case -3: {
                // Keys -3 and -4 lower and raise the level only while the bar shows, staying
                // within 0 to 10. They do not reset hideCountdown, so the bar still hides on
                // schedule.
                if (!this.volumeShown || this.soundLevel <= 0) break;
                --this.soundLevel;
                this.soundPlayer.setVolume(this.soundLevel);
                break;
            }
            case -4: {
                if (!this.volumeShown || this.soundLevel >= 10) break;
                ++this.soundLevel;
                this.soundPlayer.setVolume(this.soundLevel);
                break;
            }
            case -7: {
                if (!this.wrongOrientation) break;
                this.controller.pauseScreen();
                break;
            }
        }
        // The overlay receives every key after the menu handling above has run.
        if (this.overlayShown) {
            this.overlay.handleKey(keyCode);
        }
        this.repaintNow();
    }

    /**
     * serviceRepaints blocks until the pending paint finishes, so each caller gets the new frame
     * drawn before this returns.
     */
    public final void repaintNow() {
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Each call starts a new thread, and every such thread advances the same hideCountdown field.
     */
    public final void startHideTimer() {
        try {
            new Thread(new HideTimerRunnable(this)).start();
        }
        catch (Exception exception) {
            System.out.println(new StringBuffer("Exception: Exception Found = ").append(exception).toString());
        }
    }

    /**
     * State 400 is Player.STARTED. When not started, the player loops forever (-1) if volume is 1,
     * and only a start that succeeds marks the sound as playing; then the level is applied. When
     * started, it stops if it was playing.
     */
    private void playSound() {
        try {
            if (this.soundPlayer.player.getState() != 400) {
                SoundPlayer soundPlayer = this.soundPlayer;
                Player player = soundPlayer.player;
                try {
                    if (soundPlayer.volume == 1 && player != null) {
                        try {
                            player.setLoopCount(-1);
                            player.start();
                            this.soundPlaying = true;
                        }
                        catch (Exception exception) {
                            System.out.println(new StringBuffer("Exception in  playSound inner catch ==> ").append(exception).toString());
                        }
                    }
                }
                catch (Exception exception) {
                    System.out.println(new StringBuffer("Exception in  playSound outer catch ==> ").append(exception).toString());
                }
                // The level is applied whether or not the start succeeded.
                this.soundPlayer.setVolume(this.soundLevel);
            } else {
                // If the player is started but not marked as playing, nothing changes.
                if (!this.soundPlaying) {
                    return;
                }
                SoundPlayer.stopPlayer(this.soundPlayer.player);
                this.soundPlaying = false;
            }
        }
        catch (Exception exception) {
            System.out.println(new StringBuffer("Exception in sound play = ").append(exception).toString());
        }
    }
}
