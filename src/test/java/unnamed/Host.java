package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

import migitalEngine.EngineMidlet;

/**
 * Starts EngineMidlet in MicroEmulator's headless host as the host starts it (240x320 device,
 * file record store under the tests' user.home) and drives it through the host's display.
 */
final class Host {
    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";
    /** The URLs that the app handed to the host with platformRequest. */
    static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    static {
        Message.addListener((level, title, text, throwable) -> {
            if (text.startsWith(REQUEST)) {
                requests.add(text.substring(REQUEST.length()));
            }
        });
    }

    static void start() {
        EngineMidlet.instance = null;
        Headless.main(new String[]{"--device", "org/microemu/device/large/device.xml", "--appclassloader", "system", "--rms", "file", "migitalEngine.EngineMidlet"});
        await("the MIDlet shows a screen", () -> EngineMidlet.instance != null && current() != null);
    }

    /** Starts the app and takes the guide's way out (Skip, Yes) to the splash, then a key to the menu. */
    static MainCanvas toMenu() {
        start();
        command("Skip");
        command("Yes");
        await("the splash takes keys", () -> current() instanceof SplashCanvas && SplashCanvas.getCounter((SplashCanvas) current()) > 6);
        key(-5);
        await("the menu shows", () -> current() instanceof MainCanvas);
        return (MainCanvas) current();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void key(int code) {
        display().keyPressed(code);
    }

    /** Fires the current screen's command with this label, as its soft key does. */
    static void command(String label) {
        Displayable screen = current();
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
