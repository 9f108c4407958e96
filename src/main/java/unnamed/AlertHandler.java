package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Fetches the ad XML from the ad server for AdDisplay, and shows the ad code's alerts.
 */
final class AlertHandler {
    private AdDisplay adDisplay;

    AlertHandler(AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }

    /**
     * The alert shows over the current screen, which comes back when it is dismissed.
     */
    public final void showAlert(String title, String text) {
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        this.adDisplay.display.setCurrent(alert, this.adDisplay.display.getCurrent());
    }

    /**
     * A failed request is printed, and the current ads stay.
     */
    public final void requestAds() {
        String url = "http://www.mobileads.example/MAPS/GetAds.aspx?Duc=" + AdDisplay.duc + "&AppId=" + AdDisplay.appId;
        try {
            InputStream in = Connector.openInputStream(url);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                int ch;
                while ((ch = in.read()) != -1) {
                    body.write(ch);
                }
            } finally {
                in.close();
            }
            this.adDisplay.startParser(new String(body.toByteArray()));
            AdDisplay.parser.parse();
        } catch (Exception e) {
            System.out.println("Exception in requestAds = " + e);
        }
    }
}
