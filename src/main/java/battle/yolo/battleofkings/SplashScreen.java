/*
 * Shows the logo on black and fades it out: each update() sets the paint's alpha from a counter
 * that starts at 255 and drops by 50, then requests a redraw. Once the counter reaches zero or
 * below, the alpha is set to 0, MainActivity2 is started and isRunFalse() is called.
 */
package battle.yolo.battleofkings;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

public class SplashScreen extends GamePanel {

    private int counter = 255;
    private BitmapDrawable bmp;
    Canvas canvas;
    MyActivity context;
    private int width,height;
    Paint paint;
    public SplashScreen(Context context) {
        super(context);
        this.setBackgroundColor(Color.BLACK);
        this.context = (MyActivity) context;
        bmp = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo1));
        startGamePanel(1000);
        paint=new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        width = canvas.getWidth();
        height = canvas.getHeight();
        // The bitmap's top-left corner is placed 150px left of and above the canvas centre.
        canvas.drawBitmap(bmp.getBitmap(), (width/2) - 150, (height/2 )- 150, paint);
    }

    @Override
    void update() {
    	paint.setAlpha(counter);
        // Traced: the alpha is 255, 205, 155, 105, 55 and 5, and the sixth update leaves -45,
        // which starts the next activity.
        counter = counter - 50;
        if (counter <= 0) {
        	paint.setAlpha(0);
            Intent intent = new Intent(context, MainActivity2.class);
            context.startActivity(intent);
            isRunFalse();
        } else {
        	try {
        		postInvalidate();
        	} catch(Exception e) {
        		
        	}
        }
    }

    @Override
    void render() {

    }

}
