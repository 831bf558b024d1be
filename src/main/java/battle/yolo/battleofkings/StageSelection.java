/*
 * Draws the stage-selection background and, on its first draw, builds three Palace markers placed
 * at fractions of the canvas. Each marker goes to the hosting StageActivity's change together with
 * its unlocked flag. Those flags come from the saved level and decide both the locked or unlocked
 * drawable and whether the stage responds to touch. render only asks for a redraw.
 */
package battle.yolo.battleofkings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Scanner;

public class StageSelection extends GamePanel 
{
	private Bitmap bg;
	private Context context;
	private boolean isScaled=false;
	private Palace [] kota = new Palace[3];
	private int [] id = new int[3];
	private Canvas canvas;
	private Scanner scan;
	private int[] done = new int[3]; 
	
	
	public StageSelection(Context c)
	{
		super(c);
		// initDone must run before id is filled, since the drawable chosen for stages 2 and 3
		// depends on done.
		initDone();
		context=c;
		bg=BitmapFactory.decodeResource( context.getResources(), R.drawable.bgstage);
		this.startGamePanel(500);
		isRunTrue();
		setIncrement(0);
		
		id[0]=R.drawable.stage1;
		id[1]=done[1]==1?R.drawable.stage2:R.drawable.stage2l;
		id[2]=done[2]==1?R.drawable.stage3:R.drawable.stage3l; 

	}
	
	public Bitmap getBitmap()
	{
		return this.bg;
	}

	public void initDone()
	{
		done[0]= done[1]= done[2] = 0;
		int x = StageActivity.getPref();
		System.out.println("Pref : "+x);
		// Marks the first x stages unlocked: a saved level of 2 sets done[0] and done[1] to 1 and
		// leaves done[2] at 0.
		for(int i =x;i>0;i--)
		{
			done[i-1]=1;
		}
	}
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		this.canvas=canvas;
		if(!isScaled)
		{

			bg = Bitmap.createScaledBitmap(bg, canvas.getWidth(), canvas.getHeight(), false);
			isScaled =true;
			// Placement needs the real canvas size, so it waits for the first draw; on 1100x600
			// the markers land at (100, 210), (366, 480) and (825, 300). The context must be the
			// StageActivity for these casts.
			kota[0] = new Palace(context, id[0],canvas.getWidth()/11,canvas.getHeight()/3+10);
			((StageActivity)context).change(kota[0],1,done[0]);
			kota[1] = new Palace(context, id[1],canvas.getWidth()/3,canvas.getHeight()-canvas.getHeight()/5);
			((StageActivity)context).change(kota[1],2,done[1]);
			kota[2] = new Palace(context, id[2],canvas.getWidth()/2+canvas.getWidth()/4,canvas.getHeight()/2);
			((StageActivity)context).change(kota[2],3,done[2]);

		}
		 try// Coba menggambar background
		  {
			  canvas.drawBitmap(this.bg, 0,0, null);
		  }
		  catch(Exception e)// Kalau error, gaperlu gambar, biarin aman
		  {
			   
		  }
		  
	}

	
	public void recycle()
	{
		this.bg.recycle();
	}
	
	@Override
	void update() 
	{
	}

	@Override
	void render() 
	{
		try
		{
			// postInvalidate schedules onDraw and may be called off the UI thread.
			postInvalidate();
		}catch (Exception e) {
		}
	}
	
}
