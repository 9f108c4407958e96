package migitalEngine;

/**
 * Runs right after EngineMidlet.launch on each way out of the permission guide.
 */
public final class EngineShutdown {
    /**
     * The app runs now, so the guide is dropped.
     */
    public static void proceed() {
        EngineMidlet.instance.settingsList = null;
    }
}
