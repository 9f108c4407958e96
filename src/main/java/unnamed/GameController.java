/*
 * Drives the application's screens. The constructor shows the splash and starts StartupTask on its
 * own thread. startGame then switches to the main canvas and, when ads are enabled, sets up
 * AdDisplay from two codes read from the /AddsValue.txt resource, loads the fallback ads and
 * starts the reload and refresh threads. resumeScreen and pauseScreen both quit the application.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;

import migitalEngine.DisplayHolder;
import migitalEngine.EngineApp;
import migitalEngine.EngineMidlet;
import migitalEngine.EngineSettings;

public final class GameController extends EngineApp {
    public Display display;
    public SplashCanvas splash;
    public MainCanvas gameScreen;

    /**
     * Static and read by the key handlers; when false, the selection wraps instead of moving onto
     * the ad bars.
     */
    public static boolean adsEnabled = true;

    private EngineMidlet midlet;

    public GameController(EngineMidlet midlet) {
        this.midlet = midlet;
        this.display = DisplayHolder.getDisplay();
        this.splash = new SplashCanvas(this);
        this.gameScreen = new MainCanvas(this);
        // The splash is made current before its repaint thread starts.
        this.display.setCurrent(this.splash);
        startSplashRepaint(this.splash);
    }

    private void startSplashRepaint(SplashCanvas splash) {
        try {
            StartupTask startupRunnable = new StartupTask(splash);
            new Thread(startupRunnable).start();            
        } catch (Exception e) {
            System.out.println("Exception: Exception Found = " + e);
        }
    }
    /**
     * Ads are set up only while the static flag adsEnabled is true, and it starts out true.
     */
    public final void startGame() {
        this.display.setCurrent(this.gameScreen);
        if (adsEnabled) {
            initAds();
        }
        this.gameScreen.startHideTimer();
    }

    private void initAds() {
        String ad = readAddsValue();
        // The resource must hold at least 8 characters: the first 4 become duc and characters 5 to
        // 7 become appId, skipping character 4. For "abcd_efg" that gives "abcd" and "efg". A null
        // or shorter string throws.
        String duc = ad.substring(0, 4);
        String appId = ad.substring(5, 8);
        System.out.println("duc = " + duc + "offset = " + appId);
        new AdDisplay(this, duc, appId);
        // Passing the screen height as the bottom places the bottom ad at the very bottom of the
        // screen.
        AdDisplay.loadStaticAds(MainCanvas.screenWidth, MainCanvas.screenHeight, 0, MainCanvas.screenHeight);
        AdDisplay.startAdReload();
        // Reloading and refreshing run on two separate threads.
        new Thread(new AdsRefreshRunnable(this)).start();
    }

    /**
     * AdDisplay.openLink calls this after a successful URL request, so opening an ad link ends the
     * app.
     */
    public final void resumeScreen() {
        exitApp();

    }

    public final void pauseScreen() {
        exitApp();

    }

    public final void goBack() {
        // In display mode 1 the engine shows the game screen; otherwise the stored lastScreen is
        // restored. Either way lastScreen is then reset to the game screen.
        if (EngineSettings.displayMode == 1) {
            EngineMidlet.showScreen(this.gameScreen);
        } else {
            this.display.setCurrent(lastScreen);
        }
        lastScreen = this.gameScreen;
    }

    public final void openWebsite() {
        String url = "http://www.mobileads.example/scms/wap/index.aspx";
        try {
            // Failures are only logged, and the user sees nothing.
            this.midlet.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            System.out.println("ConnectionNotFoundException in Open Url  =" + e);
        } catch (SecurityException e) {
            System.out.println("SecurityException in Open Url  =" + e);
        } catch (Exception ex) {
            System.out.println("Exception in Open Url  =" + ex);
        }
    }

    /**
     * Each byte becomes one char, with no charset decoding. Any read failure, including a missing
     * resource that gives a null stream, returns null, and the close error is swallowed.
     */
    private String readAddsValue() {
        InputStream addsInput;
        addsInput = getClass().getResourceAsStream("/AddsValue.txt");
        int ch;
        StringBuffer sb = new StringBuffer();
        try {
            while ((ch = addsInput.read()) != -1) {
                sb.append((char) ch);
            }
            return sb.toString();
        } catch (Exception e) {
            System.out.println("Exc in getdata_file =" + e);
            return null;
        } finally {
            try {
                addsInput.close();
            } catch (Exception e) {
            }
        }

    }

}
