/*
 * Walks the user through a permission-settings note before the app launches. The constructor shows
 * an intro form. Next fills this implicit list with handset brands and shows it; choosing a brand
 * shows its instructions, in a separate screen for the first brand or in the shared
 * SettingsTextBox for the others. Skip first shows a confirm form asking whether to see the note
 * again; after that, Yes launches the app, and No also calls disableSettingsNote. The static
 * settingsConfirmed flag, shared with SettingsTextBox, marks that the confirm form was shown.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import migitalEngine.EngineMidlet;
import migitalEngine.EngineShutdown;

public final class SettingsListScreen
extends List
implements CommandListener {
    private String settingsNote = "In Order to optimize the Perfomance of the Application, you need to set the Authorization Rights of the Application in the Phone. \n\nPlease select your Handset Brand on the Next Screen to check the Settings Details..";
    private String askAgainText = "Do you want to see\nThis Note again ?";
    /**
     * Indexed like handsetBrands; entry 0 is empty because the first brand gets its own screen.
     */
    private String[] permissionInstructions = new String[]{"", "Select Menu->File Manager->Applications -> Highlight over the 'Application Name'! \n 1.Select 'More' -> 'Permissions'-> 'Read user data'. Set the settings to 'Never Ask'!\n2. Select 'More' -> 'Permissions'. Select 'Write user Data'.  Set the settings to 'Never Ask'!\nSelect 'More' -> 'Internet Access'. Set the settings to 'Never Ask'! ", "Go to Menu -> Installed Applications -> Application Manager. Select the desired Application \n Select 'Options' ->  'Open/Suite Settings'!\n1.Select 'Read user data'. Set the settings to 'Always  allowed'! \n 2.Select 'Edit user data'. Set the settings to 'Always   allowed'! \n Select 'Network Access'. Set the settings to 'Always   allowed'! \n  \n ", "Go to Menu -> Multimedia -> Games & Apps. - > Games/Apps-> Select the desired Application \n Select 'Option' ->  'Settings'!\nSelect 'Network Access'. Set the settings to 'Allow'! \n  \n 2.Select 'Read user data'. Set the settings to 'Allow'! \n 3.Select 'Edit user data'. Set the settings to 'Allow'! \n "};
    private String[] handsetBrands = new String[]{"Nokia", "Sony Ericsson", "Samsung", "LG"};
    private Command selectCommand;
    private Command skipCommand;
    private Command nextCommand;
    private Command noCommand;
    /**
     * Once true, Next does nothing and Skip launches instead of asking.
     */
    public static boolean settingsConfirmed = false;
    private SettingsTextBox instructionBox;
    private EngineMidlet midlet;
    private boolean brandListShown = false;
    private Form settingsForm;

    public SettingsListScreen(EngineMidlet engineMidlet) {
        // Type 3 is List.IMPLICIT; the brand entries are appended later, on the first Next.
        super("Please Note Application Settings For Your", 3);
        this.midlet = engineMidlet;
        // One text box is reused for every brand.
        this.instructionBox = new SettingsTextBox(this.midlet);
        this.showSettingsForm();
    }

    private void showSettingsForm() {
        this.settingsForm = new Form("Application Settings");
        this.nextCommand = new Command("Next", 4, 1);
        this.skipCommand = new Command("Skip", 2, 2);
        this.settingsForm.addCommand(this.nextCommand);
        this.settingsForm.addCommand(this.skipCommand);
        this.settingsForm.append(this.settingsNote);
        this.settingsForm.setCommandListener(this);
        this.midlet.setScreen(this.settingsForm);
    }

    public final void showConfirmForm() {
        settingsConfirmed = true;
        this.settingsForm = new Form("");
        // The Yes command is stored in skipCommand, so commandAction handles Yes through the Skip
        // branch, which launches now that settingsConfirmed is true.
        this.skipCommand = new Command("Yes", 4, 5);
        this.noCommand = new Command("No", 2, 2);
        this.settingsForm.addCommand(this.noCommand);
        this.settingsForm.addCommand(this.skipCommand);
        this.settingsForm.append(this.askAgainText);
        this.settingsForm.setCommandListener(this);
        this.midlet.setScreen(this.settingsForm);
    }

    private void showBlankForm() {
        Form form = new Form("");
        this.midlet.setScreen(form);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.selectCommand) {
            int n = this.getSelectedIndex();
            switch (n) {
                case 0: {
                    // The first brand gets its own screen, given this list and the shared text
                    // box.
                    NokiaSettingsScreen nokiaScreen = new NokiaSettingsScreen(this.midlet, this, this.instructionBox);
                    this.midlet.setScreen(nokiaScreen);
                    break;
                }
                case 1: 
                case 2: 
                case 3: {
                    this.instructionBox.setTitle(this.handsetBrands[n]);
                    // TextBox.setString throws IllegalArgumentException when the text exceeds the
                    // maximum size, which the text box starts at 20, so the size is raised first.
                    this.instructionBox.setMaxSize(this.permissionInstructions[n].length());
                    this.instructionBox.setString(this.permissionInstructions[n]);
                    this.midlet.setScreen(this.instructionBox);
                }
            }
        } else if (command == this.skipCommand) {
            if (!settingsConfirmed) {
                this.showConfirmForm();
                settingsConfirmed = true;
            } else {
                this.showBlankForm();
                EngineMidlet.instance.launch();
                EngineShutdown.proceed();
            }
        } else if (command == this.nextCommand) {
            if (!settingsConfirmed) {
                SettingsListScreen settingsListScreen = this;
                System.out.println("HandsetList statrt $%$$$$$$$$$$$$$$$$$$$$$$");
                // Brands are appended only once, so repeated Next presses do not duplicate rows.
                if (!settingsListScreen.brandListShown) {
                    int n = 0;
                    while (n < settingsListScreen.handsetBrands.length) {
                        settingsListScreen.append(settingsListScreen.handsetBrands[n], null);
                        ++n;
                    }
                    settingsListScreen.selectCommand = new Command("Select", 4, 5);
                    settingsListScreen.skipCommand = new Command("Skip", 2, 2);
                    settingsListScreen.removeCommand(settingsListScreen.selectCommand);
                    settingsListScreen.removeCommand(settingsListScreen.skipCommand);
                    // As the select command, choosing an entry delivers selectCommand instead of
                    // List.SELECT_COMMAND, and the first branch of commandAction checks for it.
                    settingsListScreen.setSelectCommand(settingsListScreen.selectCommand);
                    settingsListScreen.addCommand(settingsListScreen.skipCommand);
                    settingsListScreen.setCommandListener(settingsListScreen);
                    settingsListScreen.brandListShown = true;
                    settingsListScreen.midlet.setScreen(settingsListScreen);
                } else {
                    settingsListScreen.midlet.setScreen(settingsListScreen);
                }
            }
        } else if (command == this.noCommand) {
            // No records the choice through disableSettingsNote before launching the same way Yes
            // does.
            EngineMidlet.instance.disableSettingsNote();
            this.showBlankForm();
            EngineMidlet.instance.launch();
            EngineShutdown.proceed();
        } else if (command == null) {
            this.showSettingsForm();
        }
    }
}
