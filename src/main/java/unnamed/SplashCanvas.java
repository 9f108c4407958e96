/*
 * Splash screen: each paint fills the screen black and centres the logo, and counter counts
 * paints. From the seventh paint on, once counter has passed 5, the app name image and a "Press
 * Any Key" prompt are added, and only then does a key call controller.startGame. The constructor
 * records its full-screen width in MainCanvas.lastWidth for the orientation check. The static
 * helpers let other code read counter and force a paint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas
extends Canvas {
    private GameController controller;
    private int counter = 0;
    private Image logoImage;
    public Image appNameImage;
    private Font font;

    public SplashCanvas(GameController controller) {
        this.setFullScreenMode(true);
        MainCanvas.lastWidth = this.getWidth();
        try {
            this.appNameImage = Image.createImage("/AppName.png");
            this.logoImage = Image.createImage("/logo.png");
        }
        catch (IOException e) {
            // empty catch block
        }
        this.controller = controller;
        this.font = Font.getFont(32, 1, 16);
    }

    @Override
    protected final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.setFont(this.font);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.drawImage(this.logoImage, this.getWidth() / 2, this.getHeight() / 2, 3);
        if (this.counter > 5) {
            graphics.drawImage(this.appNameImage, this.getWidth() / 2, this.getHeight() / 2, 3);
            graphics.setColor(0xFFFFFF);
            // Anchor 24 is RIGHT|TOP, so the prompt ends at the right edge with its top at the
            // middle.
            graphics.drawString("Press Any Key", this.getWidth(), this.getHeight() / 2, 24);
        }
        ++this.counter;
        System.out.println(new StringBuffer("counter = ").append(this.counter).toString());
    }

    @Override
    public final void keyPressed(int keyCode) {
        if (this.counter > 5) {
            this.controller.startGame();
        }
    }

    static int getCounter(SplashCanvas splashCanvas) {
        return splashCanvas.counter;
    }

    static void repaintNow(SplashCanvas canvas) {
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
