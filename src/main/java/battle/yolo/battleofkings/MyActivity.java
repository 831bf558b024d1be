/*
 * Launcher activity whose whole content is the splash view.
 */
package battle.yolo.battleofkings;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher: shows the splash screen, which opens the menu once its logo has faded.
 */
public class MyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new SplashScreen(this));
	}
}
