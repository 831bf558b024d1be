/*
 * An ImageView that decodes the drawable resource passed as id, scales it to 100x100 and draws it
 * at the given x, y after its own content. getId() is overridden to return that resource id in
 * place of a view id, and getImageView() returns whatever parent the view has when it is called.
 */
package battle.yolo.battleofkings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.ViewParent;
import android.widget.ImageView;

public class Palace extends ImageView{
	private int width=100 ,height=100,x,y,id;
	private Bitmap bmp;
	private Context context;
	private ViewParent view;
	public Palace(Context context,int id,int x,int y) {
		super(context);
		this.x=x;
		this.y=y;
		this.id=id;
		this.context=context;
		bmp = BitmapFactory.decodeResource(context.getResources(), id);
        bmp=Bitmap.createScaledBitmap(bmp, width, height, false);
        view=this.getParent();
	}
	
	@Override
	public int getId() {
		return id;
	}
	
	public Bitmap getBitmap() {
		return bmp;
	}
	
	public int getPalaceX() {
		return x;
	}
	
	public int getPalaceY() {
		return y;
	}
	
	public int getPalaceWidth() {
		return width;
	}
	
	public int getPalaceHeight() {
		return height;
	}
	
	public ViewParent getImageView() {
		return getParent();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bmp, x, y, null);
	}
}
