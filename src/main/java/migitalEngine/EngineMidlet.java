package migitalEngine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.GameController;
import unnamed.RecordNameStore;
import unnamed.SettingsListScreen;

/**
 * The MIDlet the host starts. The first start shows the permission guide, unless "No" on its last
 * form was stored; the guide's way out calls launch(). Pause, and any later start (a resume), go
 * to the app's own hooks.
 */
public class EngineMidlet extends MIDlet {
    public static EngineMidlet instance;
    public SettingsListScreen settingsList;
    private static final String NOTE_STORE = "SettingsNote";
    private static final String NOTE_OFF = "off";
    private GameController app;
    private boolean started = false;

    protected void startApp() {
        if (started) {
            app.resumeScreen();
            return;
        }
        started = true;
        instance = this;
        RecordNameStore noteStore = new RecordNameStore(NOTE_STORE);
        if (noteStore.hasRecords() && noteStore.readName().equals(NOTE_OFF)) {
            launch();
        } else {
            settingsList = new SettingsListScreen(this);
        }
    }

    protected void pauseApp() {
        app.pauseScreen();
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Creates the app, which shows its splash; "App Power !" comes back to that splash.
     */
    public void launch() {
        app = new GameController(this);
        app.lastScreen = app.splash;
    }

    public void setScreen(Displayable displayable) {
        DisplayHolder.getDisplay().setCurrent(displayable);
    }

    public static void showScreen(Displayable displayable) {
        instance.setScreen(displayable);
    }

    /**
     * Stores the one UTF record that RecordNameStore.readName reads on later starts.
     */
    public void disableSettingsNote() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(NOTE_OFF);
            RecordStore store = RecordStore.openRecordStore(NOTE_STORE, true);
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception in disableSettingsNote = " + e);
        }
    }
}
