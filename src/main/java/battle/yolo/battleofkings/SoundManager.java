package battle.yolo.battleofkings;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one looping background track. A single instance is shared through the static field.
 */
public class SoundManager {
 
        /* Holds the instance of SoundManager */
        public static SoundManager soundManager;
 
 
         /**
          * These flags are static, so every caller shares them. soundChange() acts on isPlaying as
          * set elsewhere.
          */
         public static boolean isPlaying,isMute;
         /* Reference to the Parent Context */
         private Context context;
 
        private MediaPlayer bgMusic;
 
        /*
        * Constructor method for SoundManager
        */
       public SoundManager(Context context){
        this.context = context;
        bgMusic = MediaPlayer.create(this.context,
                  R.raw.bg1);
        bgMusic.setLooping(true);
        isPlaying = true;
        isMute=false;
        }
 
        /* Method returns an Instance of the SoundManager */
        public static SoundManager getSoundManager(Context context) {
 
                // Only the first caller's context is used. Later contexts are ignored once the
                // instance exists.
                if (soundManager == null) {
                	soundManager = new SoundManager(context);
                }
                return soundManager;
        }
 
 
       /*
        * Method to play the Background music.
        */
        public void playMusic() {
               bgMusic.start();
        }
 
        /*
        * Method to Stop the Background music.
        */
       public void stopMusic() {
        // A stopped MediaPlayer must be prepared again before start() plays.
        bgMusic.stop();
        }
       
       /**
        * Resumes or pauses according to isPlaying. Pausing keeps the playback position.
        */
       public void soundChange() {
    	   if (isPlaying) {
    		bgMusic.start();
         } else {
            bgMusic.pause();
         }
       }

       /**
        * Mute toggles the volume between 0 and 1 without pausing, so the track keeps advancing.
        */
       public void muteSound() {
    	   if(!isMute) {
        	   bgMusic.setVolume(0,0);
        	   isMute=true;
    		} else {
    			bgMusic.setVolume(1,1);
    			isMute=false;
    		}
       }
}
