/*
 * The overlay screen drawn and keyed by its MainCanvas owner. It paints a background picture
 * chosen from three, flanked by the same side image on the left and right, with two labels.
 * handleKey closes the overlay and stops any playing sound, moves a selection through three items
 * and on to a highlighted ad bar when ads are enabled, cycles the background, or asks the owner to
 * show the volume overlay.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimationScreen {

    private MainCanvas owner;

    /**
     * Columns left of this x are not cleared by paint.
     */
    private int barWidth = 2;
    private Image background;
    private Image[] vuvuzelaImages = new Image[3];

    private int spacing = 25;

    /**
     * selectedImage picks the next background file; currentImage copies it in loadBackground and
     * picks the side image; selectedItem runs from -1, top ad, to itemCount, bottom ad.
     */
    private int selectedImage = 0;
    private int selectedItem = 0;
    private int currentImage = 0;

    private int itemCount = 3;

    public AnimationScreen(MainCanvas owner) {
        super();
        this.owner = owner;
        byte c = 0;
        try {
            while (c < vuvuzelaImages.length) {
                // Loads /Vuvuzela/1.png to 3.png. An IOException stops the loop and skips
                // loadBackground, leaving background null, which paint tolerates.
                vuvuzelaImages[c] = Image.createImage("/Vuvuzela/" + (byte) (c + 1) + ".png");
                c++;
            }
            loadBackground();

        } catch (IOException ioe) {
            System.out.println("error in AnimationScreen image loading   = + ioe");
        }

    }

    private void loadBackground() {
        try {
            currentImage = selectedImage;
            System.out.println("seletedVuvuImg  = " + currentImage);
            // Background files are /animation/1.png to 3.png; on failure the previous background
            // stays.
            background = Image.createImage("/animation/" + (selectedImage + 1) + ".png");
        } catch (IOException e) {
            System.out.println("Exception in load backgroung = " + e + "Image number = " + selectedImage);
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(barWidth, 0, MainCanvas.screenWidth - barWidth, MainCanvas.screenHeight);
        if (background != null) {
            g.drawImage(background, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        // selectedImage wraps at 3, so currentImage stays in 0 to 2.
        if (currentImage < 3) {
            if (vuvuzelaImages[currentImage] != null) {
                g.drawImage(vuvuzelaImages[currentImage],
                        MainCanvas.screenWidth, MainCanvas.screenHeight / 2, Graphics.VCENTER | Graphics.RIGHT);
                g.drawImage(vuvuzelaImages[currentImage], 0, MainCanvas.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
        }
        g.setColor(0xffffff);
        g.drawString("Background", 0, MainCanvas.screenHeight,
                Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Back", MainCanvas.screenWidth, MainCanvas.screenHeight,
                Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            // Stops any playing sound, lets the bottom ad return to the screen bottom, and tells
            // the owner to hide this overlay.
            case -7:
                if (owner.soundPlaying) {
                    SoundPlayer.stopPlayer(owner.soundPlayer.player);
                    owner.soundPlaying = false;
                }
                AdDisplay.setBottomY(MainCanvas.screenHeight);
                owner.overlayShown = false;
                break;
            case -2: //DOWN
                // With itemCount 3 the selection moves 0, 1, 2. At 2 with ads on and the bottom ad
                // visible, the ad is highlighted and the selection becomes 3. If that ad is not
                // visible, the selection stays at 2. With ads off it wraps to 0.
                if (selectedItem < itemCount - 1) {
                    selectedItem++;
                } else {
                    if (GameController.adsEnabled)
                    {
                        if (AdDisplay.bottomVisible) {
                            AdDisplay.setBottomHighlight(true);
                            selectedItem = itemCount;
                        }
                    } else {
                        selectedItem = 0;
                    }
                }
                break;
            case -1: //UP
                // Mirrors DOWN: at 0 focus moves to a visible top ad as -1, or with ads off wraps
                // to itemCount - 1.
                if (selectedItem > 0) {
                    selectedItem--;
                } else {
                    if (GameController.adsEnabled)
                    {
                        if (AdDisplay.topVisible) {
                            AdDisplay.setTopHighlight(true);
                            selectedItem = -1;
                        }
                    } else {
                        selectedItem = itemCount - 1;
                        break;
                    }
                }
                break;
            case -6:
               
                // Cycles 0, 1, 2, 0 and reloads the background at once.
                selectedImage++;
                if (selectedImage == 3) {
                    selectedImage = 0;
                }
                loadBackground();
                break;
            case -3:
            case -4:
                // The countdown is cleared before the timer starts so the volume overlay gets its
                // full display time.
                owner.volumeShown = true;
                owner.hideCountdown = 0;
                
                owner.startHideTimer();
                break;


        }

    }

}
