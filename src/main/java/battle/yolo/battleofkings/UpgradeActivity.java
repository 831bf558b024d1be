/*
 * Runs the unit upgrade shop: four icons each show a unit's attack, HP and price from Sprite.upg,
 * Sprite.hhp and harga. A touch on an icon asks for confirmation when the stored money covers the
 * price. On Yes the unit gains 5 attack and 20 HP, the price is deducted, the price grows by a
 * per-unit step, and the new figures are written to this activity's preferences through upgrade.
 * Money lives in the store StageActivity assigns to prefMoney, so StageActivity.onCreate must have
 * run earlier in the process. The continue button returns to stage selection, and back is refused.
 */
package battle.yolo.battleofkings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class UpgradeActivity extends Activity 
{
	ImageView icon1,icon2,icon3,icon4;
	TextView txt1,txt2,txt3,txt4,money;
	Button cont;
	Context upact;

	/**
	 * Prices for units 1 to 4; they start at these values and only rise, by 100, 150, 200 and 250
	 * per purchase.
	 */
	static int[] harga={500,800,1100,1400};
	
	/**
	 * prefAttack, prefHarga and prefHP are set by init; prefMoney is set only by StageActivity.
	 */
	public static SharedPreferences prefAttack,prefHP,prefHarga,prefMoney;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		upact =this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		init();
		
		Sprite.init();
		
		setContentView(R.layout.activity_upgrade);
		
		money = findViewById(R.id.txtmoney);
		// Money is read with default 0, so a store with no money key shows 0.
		money.setText("Money : "+prefMoney.getInt("money", 0));
		
		icon1 = findViewById(R.id.gbr1);
		icon2 = findViewById(R.id.gbr2);
		icon3 = findViewById(R.id.gbr3);
		icon4 = findViewById(R.id.gbr4);
		txt1 = findViewById(R.id.ugd1);
		txt2 = findViewById(R.id.ugd2);
		txt3 = findViewById(R.id.ugd3);
		txt4 = findViewById(R.id.ugd4);
				
		cont= findViewById(R.id.contBtn);
		
		cont.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
							Intent i = new Intent(getApplicationContext(),StageActivity.class);
							// If a StageActivity is already in the task, CLEAR_TOP closes the
							// activities above it rather than stacking a second copy on top.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							finish();
					break;
						
				}
				return false;
			}
		});

		txt1.setText("Attack : "+Sprite.upg[0]+"\nHP : "+Sprite.hhp[0]+"\nPrice : "+harga[0]);
		icon1.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// The affordability check runs at touch time; the dialog opens only when
						// money covers the current price, otherwise a toast explains why.
						if(prefMoney.getInt("money", 0)>=harga[0])
						{
							new AlertDialog.Builder(upact).setTitle("Upgrade Confirmation")
						    .setMessage("Are you sure you want to upgrade this unit?")
						    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) {
						            // Only BUTTON_POSITIVE reaches this listener; No has a null
						            // listener, so the negative case never runs.
						            switch (which)
						                {
						                case DialogInterface.BUTTON_POSITIVE:
						    			Sprite.upg[0]+=5;
						    			Sprite.hhp[0]+=20;
						    			SharedPreferences.Editor edi = prefMoney.edit();
						    			// The deduction uses the price before it is raised below;
						    			// with 1200 money and price 500, money becomes 700 and the
						    			// price becomes 600.
						    			edi.putInt("money",prefMoney.getInt("money",0)-harga[0]);
						    			edi.commit();
						    			
						    			money.setText("Money : "+prefMoney.getInt("money",0));
						    			harga[0]+=100;
						    			// The suffix "1" must equal the array index plus one so
						    			// the saved keys line up with the unit.
						    			upgrade(new SharedPreferences[]{prefAttack,prefHarga,prefHP},Sprite.upg[0],harga[0],Sprite.hhp[0],"1");
						    			
						    			txt1.setText("Attack : "+Sprite.upg[0]+"\nHP : "+Sprite.hhp[0]+"\nPrice : "+harga[0]);
						                    break;
						                case DialogInterface.BUTTON_NEGATIVE:
						                   
						                    break;
						                }
						        }
						    }).setNegativeButton("No",null).show();
							
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Not enough money", Toast.LENGTH_LONG).show();
						}
						break;				}
				return false;
			}
		});
		
			
		txt2.setText("Attack : "+Sprite.upg[1]+"\nHP : "+Sprite.hhp[1]+"\nPrice : "+harga[1]);
		icon2.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// Same flow as unit 1 for index 1, with keys suffixed "2".
						if(prefMoney.getInt("money", 0)>=harga[1])
						{
							new AlertDialog.Builder(upact).setTitle("Upgrade Confirmation")
						    .setMessage("Are you sure you want to upgrade this unit?")
						    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) {
						            switch (which)
						                {
						                case DialogInterface.BUTTON_POSITIVE:
						    			Sprite.upg[1]+=5;
						    			Sprite.hhp[1]+=20;
						    			SharedPreferences.Editor edi = prefMoney.edit();
						    			edi.putInt("money",prefMoney.getInt("money",0)-harga[1]);
						    			edi.commit();
						    			
						    			money.setText("Money : "+prefMoney.getInt("money",0));
						    			// The price rises by 150 after the deduction above, so 800
						    			// becomes 950.
						    			harga[1]+=150;
						    			upgrade(new SharedPreferences[]{prefAttack,prefHarga,prefHP},Sprite.upg[1],harga[1],Sprite.hhp[1],"2");
						    			
						    			txt2.setText("Attack : "+Sprite.upg[1]+"\nHP : "+Sprite.hhp[1]+"\nPrice : "+harga[1]);
						                    break;
						                case DialogInterface.BUTTON_NEGATIVE:
						                   
						                    break;
						                }
						        }
						    }).setNegativeButton("No",null).show();
							
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Not enough money", Toast.LENGTH_LONG).show();
						}
						break;				}
				return false;
			}
		});
		
		
		txt3.setText("Attack : "+Sprite.upg[2]+"\nHP : "+Sprite.hhp[2]+"\nPrice : "+harga[2]);
		icon3.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// Unit 3 follows the same steps, with keys suffixed "3".
						if(prefMoney.getInt("money", 0)>=harga[2])
						{
							new AlertDialog.Builder(upact).setTitle("Upgrade Confirmation")
						    .setMessage("Are you sure you want to upgrade this unit?")
						    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) {
						            switch (which)
						                {
						                case DialogInterface.BUTTON_POSITIVE:
						    			Sprite.upg[2]+=5;
						    			Sprite.hhp[2]+=20;
						    			SharedPreferences.Editor edi = prefMoney.edit();
						    			edi.putInt("money",prefMoney.getInt("money",0)-harga[2]);
						    			edi.commit();
						    			
						    			money.setText("Money : "+prefMoney.getInt("money",0));
						    			// 1100 becomes 1300 after the first purchase.
						    			harga[2]+=200;
						    			upgrade(new SharedPreferences[]{prefAttack,prefHarga,prefHP},Sprite.upg[2],harga[2],Sprite.hhp[2],"3");
						    			
						    			txt3.setText("Attack : "+Sprite.upg[2]+"\nHP : "+Sprite.hhp[2]+"\nPrice : "+harga[2]);
						                    break;
						                case DialogInterface.BUTTON_NEGATIVE:
						                   
						                    break;
						                }
						        }
						    }).setNegativeButton("No",null).show();
							
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Not enough money", Toast.LENGTH_SHORT).show();
						}
						break;				}
				return false;
			}
		});
		
		
		txt4.setText("Attack : "+Sprite.upg[3]+"\nHP : "+Sprite.hhp[3]+"\nPrice : "+harga[3]);
		icon4.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// Unit 4 follows the same steps, with keys suffixed "4".
						if(prefMoney.getInt("money", 0)>=harga[3])
						{
							new AlertDialog.Builder(upact).setTitle("Upgrade Confirmation")
						    .setMessage("Are you sure you want to upgrade this unit?")
						    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) {
						            switch (which)
						                {
						                case DialogInterface.BUTTON_POSITIVE:
						    			Sprite.upg[3]+=5;
						    			Sprite.hhp[3]+=20;
						    			SharedPreferences.Editor edi = prefMoney.edit();
						    			edi.putInt("money",prefMoney.getInt("money",0)-harga[3]);
						    			edi.commit();
						    			
						    			money.setText("Money : "+prefMoney.getInt("money",0));
						    			// 1400 becomes 1650 after the first purchase.
						    			harga[3]+=250;
						    			upgrade(new SharedPreferences[]{prefAttack,prefHarga,prefHP},Sprite.upg[3],harga[3],Sprite.hhp[3],"4");
						    			
						    			txt4.setText("Attack : "+Sprite.upg[3]+"\nHP : "+Sprite.hhp[3]+"\nPrice : "+harga[3]);
						                    break;
						                case DialogInterface.BUTTON_NEGATIVE:
						                   
						                    break;
						                }
						        }
						    }).setNegativeButton("No",null).show();
							
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Not enough money", Toast.LENGTH_SHORT).show();
						}
						break;				}
				return false;
			}
		});
	}
	
	
	public void upgrade(SharedPreferences [] pref,int attack,int h,int hp,String x)
	{

		// All three values go to pref[0] with a separate commit each; for x "2" the keys are
		// attack2, harga2 and hp2.
		SharedPreferences.Editor edit = pref[0].edit();
		edit.putInt("attack"+x,attack);
		edit.commit();
		
		SharedPreferences.Editor edit2 = pref[0].edit();
		edit2.putInt("harga"+x,h);
		edit2.commit();
		
		SharedPreferences.Editor edi3 = pref[0].edit();
		edi3.putInt("hp"+x,hp);
		edi3.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any returning result closes this screen, whatever its code.
		finish();
		
	}
	
	/**
	 * getPreferences returns the activity's single private file, so all three fields share one store
	 * and the keys differ only by prefix.
	 */
	public void init()
	{
		prefAttack = getPreferences(MODE_PRIVATE);
		prefHarga = getPreferences(MODE_PRIVATE);
		prefHP	 = getPreferences(MODE_PRIVATE);
			
		// Each of the three groups is seeded on its own check, so a store holding attack keys but
		// no price keys gets only the price defaults.
		if(prefAttack.getInt("attack1", 0)==0)// Cek kalau attack1 itu belum keisi (kalau 0, berarti memang belum keisi)
		{
			SharedPreferences.Editor edi = prefAttack.edit();
			edi.putInt("attack1",5);
			edi.putInt("attack2",7);
			edi.putInt("attack3",9);
			edi.putInt("attack4",11);
			edi.commit();
		}
		
		// The default prices match the starting values of harga.
		if(prefAttack.getInt("harga1", 0)==0)
		{
			SharedPreferences.Editor edit = prefHarga.edit();
			edit.putInt("harga1",500);
			edit.putInt("harga2",800);
			edit.putInt("harga3",1100);
			edit.putInt("harga4",1400);
			edit.commit();
		}
		
		if(prefAttack.getInt("hp1", 0)==0)
		{
			SharedPreferences.Editor pa = prefAttack.edit();
			// Default HP rises by 4 per unit, from 110 to 122.
			pa.putInt("hp1",110);
			pa.putInt("hp2",114);
			pa.putInt("hp3",118);
			pa.putInt("hp4",122);
			pa.commit();
		}
		
	}
	
	public static void addMoney(int h)
	{
		// A read-modify-write on the stored money; a negative h subtracts. prefMoney must already
		// be set.
		SharedPreferences.Editor edit = prefMoney.edit();
		edit.putInt("money",prefMoney.getInt("money",0)+h);
		edit.commit();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back is swallowed, so the continue button is the only way out of this screen.
		Toast.makeText(getApplicationContext(), "You cannot go back at this state", Toast.LENGTH_SHORT).show();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.upgrade, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// Returning true marks the settings item as handled without doing anything else.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
