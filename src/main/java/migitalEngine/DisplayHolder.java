/*
 * Gets the host Display of EngineMidlet.instance, which startApp sets first.
 */
package migitalEngine;

import javax.microedition.lcdui.Display;

public final class DisplayHolder {
    public static Display getDisplay() {
        return Display.getDisplay(EngineMidlet.instance);
    }
}
