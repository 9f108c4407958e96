package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {
    @Test
    public void splashKeyOpensTheMenu() {
        MainCanvas menu = Host.toMenu();
        Host.await("silent mode ends", () -> !MainCanvas.silentMode);
    }
}
