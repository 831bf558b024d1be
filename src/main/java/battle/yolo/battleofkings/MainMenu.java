/*
 * Shows a drifting map background: update() moves the draw offset one pixel per axis each tick and
 * turns it around at 0 and at a limit set by the canvas size, and render() requests the redraw.
 * update() does nothing until onDraw has stored a canvas.
 */
package battle.yolo.battleofkings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

public class MainMenu extends GamePanel{
	private Bitmap bg,logo,start,exit,credit;
	private Canvas canvas;
	private LinearLayout l;
	private Paint paint;
	private int bgX=0,bgY=0,stepY=1,stepX=1;
	public MainMenu(Context context) {
		super(context);
		this.context=context;
		bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.map);
		isRunTrue();
        setIncrement(0);
        startGamePanel(100);
	}
	
	public Canvas getCanvas() {
		return canvas;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas=canvas;
		try{
				canvas.drawBitmap(bg, bgX, bgY, null);
		}
		catch(Exception e)
		{
			
		}
	}
	
	public void recycle() {
		try{
			bg.recycle();
			logo.recycle();
			start.recycle();
			credit.recycle();
			exit.recycle();
		}
		catch(Exception e) {

		}
	}

	@Override
	void update() {
		if(canvas!=null)
		{
			bgX-=stepX;
			bgY-=stepY;
			// The y offset turns around once its size reaches |175 - height|: on a 1080px canvas
			// it runs from 0 down to -905 and back.
			if(Math.abs(bgY)>=Math.abs(175-canvas.getHeight())) {
				stepY*=-1;
			}
			if(Math.abs(bgY)<=0) {
				stepY*=-1;
			}
			if(Math.abs(bgX)>=Math.abs(300-canvas.getWidth())) {
				stepX*=-1;
			}
			if(Math.abs(bgX)<=0) {
				stepX*=-1;
			}
		}		
	}

	@Override
	void render() {
		postInvalidate();
	}
}
