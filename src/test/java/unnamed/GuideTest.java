package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class GuideTest {
    @Test
    public void startShowsTheNoteAndItsWayOutLaunchesTheApp() {
        Host.start();
        assertEquals("Application Settings", Host.current().getTitle());
        Host.command("Skip");
        Host.await("the confirm form", () -> Host.current() instanceof Form && ((Form) Host.current()).size() == 1 && "".equals(Host.current().getTitle()));
        Host.command("Yes");
        Host.await("the splash", () -> Host.current() instanceof SplashCanvas);
    }
}
