/*
 * Battle activity: it owns this battle's money, which the panel reads and changes through these
 * methods, and it shows the money on request; the pause button hands each press to the panel.
 */
package battle.yolo.battleofkings;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Battle screen: hosts the MainGamePanel under the unit icons, the pause button and the money.
 */
public class MainGameActivity extends Activity {
	/** The stage being played, set before this activity starts. */
	public static int level;
	/**
	 * Each battle starts from 100, whatever the last battle left.
	 */
	private int duit = 100;
	MainGamePanel panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_game);
		panel = new MainGamePanel(this);
		((RelativeLayout) findViewById(R.id.game)).addView(panel, 0, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		findViewById(R.id.pause).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press acts, so one touch toggles pause once; returning false leaves the
				// event unconsumed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					panel.pause();
				}
				return false;
			}
		});
	}

	public int getDuit() {
		return duit;
	}

	/**
	 * A purchase: takes the price of a unit off the money.
	 */
	public void kurangiDuit(int harga) {
		// No floor here: the purchase path checks the price first, and the flow test sees 110 drop
		// to 60 for a unit priced 50.
		duit -= harga;
	}

	public void incrementDuit() {
		// The flow test sees 100 become 110 after 15 ticks of 100 ms.
		duit += 10;
	}

	/**
	 * Adds the price of a killed enemy.
	 */
	public void tambahDuit(int harga) {
		duit += harga;
	}

	public void showDuit() {
		((TextView) findViewById(R.id.duit)).setText("Money : " + duit);
	}
}
