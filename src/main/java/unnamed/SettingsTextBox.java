/*
 * Read-only text box (constraint 131072 is TextField.UNEDITABLE) that SettingsListScreen fills
 * with a brand's instructions. Its single Skip command repeats the list's two steps: the first
 * press shows the confirm form on the midlet's settingsList, and a later one launches the app.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import migitalEngine.EngineMidlet;
import migitalEngine.EngineShutdown;

public final class SettingsTextBox
extends TextBox
implements CommandListener {
    private Command skipCommand = new Command("Skip", 2, 1);

    public SettingsTextBox(EngineMidlet engineMidlet) {
        // The initial maximum size is 20 characters; callers raise it before setting longer text.
        super("Text title", "text", 20, 131072);
        this.addCommand(this.skipCommand);
        this.setCommandListener(this);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        System.out.println("In command action");
        if (command == this.skipCommand) {
            if (!SettingsListScreen.settingsConfirmed) {
                EngineMidlet.instance.settingsList.showConfirmForm();
                SettingsListScreen.settingsConfirmed = true;
            } else {
                EngineMidlet.instance.launch();
                EngineShutdown.proceed();
            }
        }
    }
}
