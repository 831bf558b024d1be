/*
 * Menu activity: the MainMenu view runs under the buttons, and the shared SoundManager plays the
 * music until Exit stops it and clears the singleton.
 */
package battle.yolo.battleofkings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Main menu: the panning map under the Start, Sound and Exit buttons, with the music playing.
 */
public class MainActivity2 extends Activity implements View.OnClickListener {
	MainMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		menu = new MainMenu(this);
		((FrameLayout) findViewById(R.id.menu)).addView(menu, 0);
		SoundManager.getSoundManager(this).playMusic();
		findViewById(R.id.start).setOnClickListener(this);
		findViewById(R.id.sound).setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.start:
				startActivity(new Intent(this, StageActivity.class));
				break;
			case R.id.sound:
				// Toggles: the flow test sees volume 0 after one tap and 1 after the next.
				SoundManager.getSoundManager(this).muteSound();
				break;
			case R.id.exit:
				// A stopped player cannot start again, so the next start makes a new SoundManager.
				SoundManager.getSoundManager(this).stopMusic();
				SoundManager.soundManager = null;
				// Stops the map's loop from posting further ticks once the menu is gone.
				menu.isRunFalse();
				finish();
				menu.recycle();
				break;
		}
	}
}
