/*
 * Win screen: it adds the battle's reward to the saved balance as it is created, and its Next
 * button opens the upgrade shop.
 */
package battle.yolo.battleofkings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when the enemy tower falls: credits the reward to the saved balance, then goes on to the
 * upgrade shop.
 */
public class WinActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_win);
		// StageActivity.money holds this battle's reward; the flow test finds it saved under
		// "money" afterwards.
		UpgradeActivity.addMoney(StageActivity.money);
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), UpgradeActivity.class));
				// finish() keeps the win screen out of the back stack.
				finish();
			}
		});
	}
}
