package unnamed;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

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
        if (EngineMidlet.instance != null) {
            // A phone starts the MIDlet in a new VM, where the guide's static state starts over.
            SettingsListScreen.settingsConfirmed = false;
            EngineMidlet.instance = null;
        }
        Headless.main(new String[]{"--device", "org/microemu/device/large/device.xml", "--appclassloader", "system", "--rms", "file", "migitalEngine.EngineMidlet"});
        await("the MIDlet shows a screen", () -> EngineMidlet.instance != null && current() != null);
    }

    private static Process adServer;

    /**
     * Starts the ad server stand-in from stubs/ on a free local port, once, as the app's HTTP proxy.
     */
    static void startAdServer() throws Exception {
        if (adServer != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        adServer = new ProcessBuilder(java, "stubs/adserver/AdServer.java", String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(adServer::destroy));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        final int bound = port;
        await("the ad server listens", () -> {
            try (Socket socket = new Socket("127.0.0.1", bound)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Starts the app on its guide's note and leaves it by Skip, then answer ("Yes" or "No"), to the splash. */
    static SplashCanvas startThroughGuide(String answer) {
        start();
        if (!"Application Settings".equals(current().getTitle())) {
            throw new AssertionError("the guide's note does not show: " + current().getTitle());
        }
        command("Skip");
        awaitConfirmForm();
        command(answer);
        await("the splash", () -> current() instanceof SplashCanvas);
        return (SplashCanvas) current();
    }

    /** Starts the app and takes the guide's way out (Skip, Yes) to the splash, then a key to the menu. */
    static MainCanvas toMenu() throws Exception {
        startAdServer();
        freshPhone();
        SplashCanvas splash = startThroughGuide("Yes");
        await("the splash takes keys", () -> SplashCanvas.getCounter(splash) > 6);
        key(-5);
        await("the menu shows", () -> current() instanceof MainCanvas);
        return (MainCanvas) current();
    }

    /** The menu once the silent-mode notice is gone, with row n selected. */
    static MainCanvas menuAt(int row) throws Exception {
        MainCanvas menu = toMenu();
        await("silent mode ends", () -> !MainCanvas.silentMode);
        for (int i = 0; i < 7; i++) {
            key(-1);
        }
        for (int i = 0; i <= row; i++) {
            key(-2);
        }
        return menu;
    }

    /** The host's Launcher, not the app, is the current MIDlet once the app has ended. */
    static void awaitEnded() {
        await("the app ends", () -> !(MIDletBridge.getCurrentMIDlet() instanceof EngineMidlet));
    }

    static int[] screen(MainCanvas canvas) {
        return screen(MainCanvas.screenWidth, MainCanvas.screenHeight, canvas::paint);
    }

    /** What the painter paints on a width x height screen, as 0xRRGGBB pixels, row by row. */
    static int[] screen(int width, int height, Consumer<Graphics> painter) {
        Image image = Image.createImage(width, height);
        painter.accept(image.getGraphics());
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, 0, 0, width, height);
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }

    static int pixel(MainCanvas canvas, int x, int y) {
        return screen(canvas)[y * MainCanvas.screenWidth + x];
    }

    /** A new phone: no record store. */
    static void freshPhone() {
        delete(new File(System.getProperty("user.home"), ".microemulator"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    static void awaitConfirmForm() {
        await("the confirm form", () -> current() instanceof Form
                && ((StringItem) ((Form) current()).get(0)).getText().contains("This Note again ?"));
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Presses a key and waits until the host's event queue has handled it. */
    static void key(int code) {
        display().keyPressed(code);
        settle();
    }

    private static void settle() {
        final boolean[] done = {false};
        display().getDisplay().callSerially(() -> done[0] = true);
        await("the host's events are handled", () -> done[0]);
    }

    /** Fires the current screen's command with this label, as its soft key does. */
    static void command(String label) {
        Displayable screen = current();
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, screen);
                settle();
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
