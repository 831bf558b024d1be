/*
 * Hosts the stage-selection screen: it opens this activity's private preferences, hands them to
 * UpgradeActivity as its money store, and embeds a StageSelection panel that fills the parent
 * layout. On its first draw the panel calls change once per stage to size and place each stage
 * image. For stage 1, and for any stage flagged unlocked, change also attaches a touch handler
 * that stops the panel, sets MainGameActivity.level and starts the game. Static helpers read and
 * write the saved level and money in that same store.
 */
package battle.yolo.battleofkings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class StageActivity extends Activity 
{
	public static int money = 100;
	public static SharedPreferences pref;
	StageSelection ss;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// pref must be set before StageSelection is built, because its constructor reads the saved
		// level through getPref.
		pref = getPreferences(MODE_PRIVATE);
		// getPreferences is keyed by the calling activity, so the money UpgradeActivity reads and
		// writes lives in this activity's file, not in its own.
		UpgradeActivity.prefMoney = pref;
		ss = new StageSelection(this);

		setContentView(R.layout.activity_stage);

		LinearLayout parent = findViewById(R.id.parent);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ss.setLayoutParams(params);
		parent.addView(ss);
	}


	public static void setMoney(int a)
	{
		SharedPreferences.Editor editor = pref.edit();
	    editor.putInt("money", a);
	    editor.commit();
	}

	public static void setPref(int a)
	{
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("level", a );
		editor.commit();
	}

	public static int getPref()
	{
		// A fresh store reports level 1, which unlocks only stage 1.
		return pref.getInt("level", 1);
	}

	
	void change(Palace p,final int angka,int stat)
	{
		// angka picks the container and image for stage 1 or 2; any other value falls through to
		// stage 3.
		LinearLayout v = findViewById(angka==1?R.id.parentstage1:angka==2?R.id.parentstage2:R.id.parentstage3 );
		RelativeLayout.LayoutParams params;
		ImageView view = findViewById(angka==1?R.id.stage1:angka==2?R.id.stage2:R.id.stage3);
		
		
		params = new RelativeLayout.LayoutParams(p.getPalaceWidth(),p.getPalaceHeight());
		// Margins put the left and top at the palace position and the right and bottom 100 px
		// beyond it; a palace at (100, 210) gets margins 100, 210, 200, 310.
		params.setMargins(p.getPalaceX(),p.getPalaceY(),Math.abs(p.getPalaceX())+100,Math.abs(p.getPalaceY())+100);
		view.setImageBitmap(p.getBitmap());
		view.getLayoutParams().height = p.getPalaceHeight();
		view.getLayoutParams().width = p.getPalaceWidth();
		v.setLayoutParams(params);
		
		// Stage 1 is always playable, others only once unlocked
		if(stat==1||angka==1)
		{
			v.setOnTouchListener(new View.OnTouchListener() 
			{
				
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					switch(event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
								// The panel's running flag is cleared before its background bitmap
								// is recycled, and finishing removes this screen from the back
								// stack once the game starts.
								ss.isRunFalse();
								Intent i = new Intent(getApplicationContext(),MainGameActivity.class);
								MainGameActivity.level=angka==1?1:angka==2?2:3;
								startActivity(i);
								ss.recycle();
								finish();
							break;
					}
					// Returning false leaves the event unconsumed.
					return false;
				}
			});
		}
	}
	
	@Override
	public void onBackPressed()
	{	
		ss.isRunFalse();
		this.finish();
		ss.recycle();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stage, menu);
		return true;
	}

}
