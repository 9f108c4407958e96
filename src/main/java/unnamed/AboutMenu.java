/*
 * Shows the about screens: an implicit list of two entries, and a form with the company or product
 * text for the chosen entry. menuState records which screen is up (1 for the list, 2 for product,
 * 3 for company), and commandAction uses it to route Back. From the list, Back returns to the
 * controller's game screen; from a form, it rebuilds the list. showAboutList must run before a
 * selection is handled, since commandAction reads the static aboutList it creates.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

final class AboutMenu
implements CommandListener {
    private String[] aboutItems = new String[]{"About Company", "About Product"};
    /**
     * Starts at 1 so a Back before any form is shown leaves the about screens.
     */
    private int menuState;
    private Image logoImage;
    private String productName;
    private GameController controller;
    private static List aboutList;
    private String productInfo;
    private String companyInfo;
    private String licenseInfo;
    private Form aboutForm;
    private Command backCommand;
    private Command selectCommand;

    public AboutMenu(Displayable displayable, GameController controller) {
        Font.getFont(32, 0, 8);
        this.menuState = 1;
        this.productName = "Cricket Vuvuzela";
        this.productInfo = "";
        this.companyInfo = " ";
        this.licenseInfo = "Error";
        try {
            this.controller = controller;
            this.logoImage = Image.createImage("/migitallogo.png");
        }
        catch (Exception exception) {
            System.out.println(new StringBuffer("Exception in about = ").append(exception).toString());
        }
        AboutMenu aboutMenu = this;
        try {
            // The product text is the product name followed by fixed lines, built once here rather
            // than on each display.
            aboutMenu.productInfo = new StringBuffer(String.valueOf(aboutMenu.productName)).append("\nLicensed Version 2.0\nSample Soft\nStudio Inc.\n\ncopyright(c)2006-2010 \nAll Rights Reserved \nwww.samplesoft.example \n").toString();
            aboutMenu.companyInfo = "Sample Soft\nStudio Inc.\nEmail: info@samplesoft.example\nSales: sales@samplesoft.example\nSupport: support@samplesoft.example\nPhone: +00-000-0000000\nFax: +00-000-0000001\ncopyrigh(c)2006-2010\nAll Rights Reserved\nwww.samplesoft.example";
        }
        catch (Exception exception) {
            System.out.println(new StringBuffer("setaboutsubMenu Exception in set_MenuString_about_sub = ").append(exception).toString());
        }
    }

    public final void showAboutList() {
        String[] stringArray = this.aboutItems;
        Object object = null;
        // Type 3 is List.IMPLICIT, so choosing an entry also fires List.SELECT_COMMAND, which
        // commandAction accepts like Select; the commands are recreated on every call.
        aboutList = new List(this.productName, 3, stringArray, null);
        this.backCommand = new Command("Back", 2, 0);
        this.selectCommand = new Command("Select", 4, 1);
        aboutList.addCommand(this.backCommand);
        aboutList.addCommand(this.selectCommand);
        aboutList.setCommandListener(this);
        this.controller.display.setCurrent(aboutList);
        // Back from the list now leaves the about screens.
        this.menuState = 1;
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        // Matching by identity works because each screen, as it is shown, first replaces
        // backCommand with the instance it carries.
        if (command == this.backCommand) {
            AboutMenu aboutMenu = this;
            System.out.println(new StringBuffer("handleBack = ").append(aboutMenu.menuState).toString());
            if (aboutMenu.menuState == 1) {
                aboutMenu.controller.display.setCurrent(aboutMenu.controller.gameScreen);
            } else {
                aboutMenu.showAboutList();
            }
        } else if (command == this.selectCommand || command == List.SELECT_COMMAND) {
            AboutMenu aboutMenu = this;
            // Dispatch is by the entry's text, so the strings compared here must match aboutItems
            // exactly.
            String string = aboutList.getString(aboutList.getSelectedIndex()).trim();
            if (string.equals("About Company")) {
                System.out.println(new StringBuffer("abtcom =").append(aboutMenu.companyInfo).toString());
                aboutMenu.showAboutForm("About Company", aboutMenu.companyInfo);
                aboutMenu.menuState = 3;
            } else if (string.equals("About Product")) {
                aboutMenu.showAboutForm("About Product", aboutMenu.productInfo);
                aboutMenu.menuState = 2;
            } else if (string.equals("About License")) {
                aboutMenu.licenseInfo.equals("Error");
                aboutMenu.showAboutForm("About licence", aboutMenu.licenseInfo);
                aboutMenu.menuState = 4;
            }
        }
    }

    /**
     * Builds a fresh Form with its own Back command on each call; only the company form gets the
     * logo, placed above the text.
     */
    private void showAboutForm(String title, String text) {
        this.aboutForm = new Form(title);
        this.backCommand = new Command("Back", 2, 0);
        this.aboutForm.addCommand(this.backCommand);
        if (title.equals("About Company")) {
            this.aboutForm.append(this.logoImage);
        }
        // The leading newline starts the text on its own line below the title or logo.
        this.aboutForm.append(new StringBuffer("\n").append(text).toString());
        this.aboutForm.setCommandListener(this);
        this.controller.display.setCurrent(this.aboutForm);
    }
}
