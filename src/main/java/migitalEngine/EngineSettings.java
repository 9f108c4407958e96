package migitalEngine;

public final class EngineSettings {
    /**
     * 1 makes GameController.goBack show the game screen through EngineMidlet.
     */
    public static int displayMode = 0;
}
