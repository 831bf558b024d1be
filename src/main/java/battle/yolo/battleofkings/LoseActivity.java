/*
 * Lose screen whose Next button opens stage selection.
 */
package battle.yolo.battleofkings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when the player's tower falls, then back to stage selection.
 */
public class LoseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lose);
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), StageActivity.class));
				// finish() drops this screen from the back stack, so Back from stage selection
				// does not land here again.
				finish();
			}
		});
	}
}
