/*
 * Shows Nokia's two platforms as an implicit list that owns no text of its own. The brand list and
 * the instruction box are passed in by the caller. Select copies one platform's name and steps
 * into that shared box, and Back puts the brand list back, both through EngineMidlet.setScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import migitalEngine.EngineMidlet;

/**
 * Nokia's step of the permission guide: its two platforms, each filling the instruction box with
 * its own steps. Back returns to the brand list.
 */
final class NokiaSettingsScreen
extends List
implements CommandListener {
    /**
     * These names are both the list's items and, on select, the instruction box's title.
     */
    private static final String[] platforms = new String[]{"Series 40", "Series 60"};
    /**
     * Entries line up with platforms by index.
     */
    private static final String[] platformInstructions = new String[]{"Go to Menu -> Applications -> Collection. Highlight over the 'Application Name'! \n Select 'Options' -> 'Application access'!\n1.Select 'Net access'. Set the settings to 'Ask first time'! \n 2.Select 'Read user data'. Set the settings to 'Always allowed'! \n 3.Select 'Edit user data'. Set the settings to 'Always allowed'! \n ", "Go to Menu -> Applications -> Installations -> Installed apps. Highlight over the 'Application Name'! \n Select 'Options' -> 'Suite settings'!\n1.Select 'Network access'. Set the settings to 'Ask first time only'! \n 2.Select 'Read user data'. Set the settings to 'Always allowed'! \n 3.Select 'Edit user data'. Set the settings to 'Always allowed'! \n "};
    private EngineMidlet midlet;
    private SettingsListScreen brandList;
    private SettingsTextBox instructionBox;
    private Command selectCommand = new Command("Select", Command.OK, 5);
    private Command backCommand = new Command("Back", Command.BACK, 2);

    NokiaSettingsScreen(EngineMidlet midlet, SettingsListScreen brandList, SettingsTextBox instructionBox) {
        super("Nokia", List.IMPLICIT, platforms, null);
        this.midlet = midlet;
        this.brandList = brandList;
        this.instructionBox = instructionBox;
        // Setting our own select command makes the select key fire selectCommand, not
        // List.SELECT_COMMAND, so the equality test in commandAction matches it.
        this.setSelectCommand(this.selectCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.selectCommand) {
            // The list holds exactly two items, so the index is 0 or 1 and picks the same entry
            // from platforms and platformInstructions.
            int platform = this.getSelectedIndex();
            this.instructionBox.setTitle(platforms[platform]);
            // The size must come before setString: a TextBox refuses text longer than its maximum,
            // and the box keeps the size of whatever text it last held.
            this.instructionBox.setMaxSize(platformInstructions[platform].length());
            this.instructionBox.setString(platformInstructions[platform]);
            // The same box object is reused, so the text shown is whichever platform was selected
            // last.
            this.midlet.setScreen(this.instructionBox);
        } else if (command == this.backCommand) {
            // Back shows the caller's brand list object again rather than building a new one.
            this.midlet.setScreen(this.brandList);
        }
    }
}
