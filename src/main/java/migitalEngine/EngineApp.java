package migitalEngine;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Displayable;

/**
 * Base of the app that EngineMidlet launches: its way back, its way out and the host's hooks.
 */
public abstract class EngineApp {
    /**
     * The screen that goBack shows; EngineMidlet.launch sets it to the app's first screen.
     */
    public Displayable lastScreen;

    public void exitApp() {
        EngineMidlet.instance.destroyApp(true);
        EngineMidlet.instance.notifyDestroyed();
    }

    /**
     * Hands the URL to the host; true means the app must exit before the host can open it.
     */
    public boolean openUrl(String url) throws ConnectionNotFoundException {
        return EngineMidlet.instance.platformRequest(url);
    }

    public abstract void resumeScreen();

    public abstract void pauseScreen();
}
