/*
 * Builds one media Player for the sound effect. It tries the bundled MP3 first, and if anything
 * thrown during set-up, Error or Exception, stops it, it falls back to the bundled AMR file. A
 * successful set-up realizes and prefetches the player so playback can start quickly, and keeps
 * its VolumeControl for setVolume. Playback itself is started and stopped by other code through
 * the player field.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

final class SoundPlayer {

    /**
     * Holds the Player object
     */
    Player player;

    /**
     * Volume control of the player
     */
    private VolumeControl volumeControl;

    /**
     * Controls the volume level
     */
    public int volume;

    /**
     * Printed in log lines only, and always 0.
     */
    private int selectedSound;

    public SoundPlayer(GameController gameController) {
    	String s[] = { "audio/x-wav", "audio/mp3", "audio/amr" };
		String s1[] = { "Vuvuzela.wav", "Vuvuzela.mp3", "Vuvuzela.amr" };
        selectedSound = 0;
        volume = 1;
        String ctype_1 = "audio/mpeg";

        /**
         * Initiate application sound player
         */
        try {
            System.out.print("seletedSound = " + selectedSound + "ctype_1 = " + ctype_1);
            // The resource is handed to the media manager with the MIME type audio/mpeg.
            player = Manager.createPlayer(this.getClass().getResourceAsStream("/Vuvuzela.lite.mp3"), ctype_1);
            if (player == null) {
                return;
            }
            // Each start plays the clip once.
            player.setLoopCount(1);
            player.realize();
            player.prefetch();
            // Can be null when the player offers no volume control, which setVolume checks for.
            volumeControl = (VolumeControl) player.getControl("VolumeControl");          
        } catch (Error e1) {
			loadAmrSound();
			System.out.println("OutOfMemoryError in load sound ==>" + e1);
        } catch (Exception e) {
        	loadAmrSound();
			e.printStackTrace();
			System.out.println("MediaException in my sound ==>" + e);
        }


    }
    /**
     * Any failure, including a null player, is logged instead of thrown.
     */
    public static void stopPlayer(Player player) {
        try {
            player.stop();
        } catch (Exception e) {
            System.out.println("stop ex==> " + e);
        }
    }

    /**
     * Function to set volume for this music
     */
    public final void setVolume(int vol) {
        // Scales by 10 onto the 0 to 100 VolumeControl range, so 1 gives 10 and 10 gives 100.
        int level = vol * 10;
        if (volumeControl != null) {

            volumeControl.setLevel(level);
        }
    }

	/**
	 * Same set-up as the constructor with the AMR resource. If this also fails, player may be null
	 * or unrealized and volumeControl stays null.
	 */
	private void loadAmrSound(){
		 try {
			 String ctype_1 ="audio/amr";
	         System.out.print("seletedSound = " + selectedSound + "ctype_1 = " + ctype_1);
			 player = Manager.createPlayer(this.getClass().getResourceAsStream("/Vuvuzela.amr"), ctype_1);
	            if (player == null) {
	                return;
	            }
	            player.setLoopCount(1);
	            player.realize();
	            player.prefetch();
	            volumeControl = (VolumeControl) player.getControl("VolumeControl");
					
		} catch (Error e1) {
			System.out.println("OutOfMemoryError in load sound ==>" + e1);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("MediaException in my sound ==>" + e);
		}
			

		
		}
}
