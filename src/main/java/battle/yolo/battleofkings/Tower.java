/*
 * Holds a tower's position, hit box and hit points, and draws a red health bar whose width shrinks
 * in step with hp. reduceHp lowers hp by the hit less a fixed defence and recomputes the bar's
 * right edge; draw hides the bar once hp is zero or below.
 */
package battle.yolo.battleofkings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

public class Tower {
private Rect rect,hpBar;
private int x,y,w,h,hp;
private int defend= 4;
private float pembagi;
private Vector<Sprite> enemy= new Vector<Sprite>();
private Paint p;
private int max;
	
	public Tower(int x,int y,int w,int h)
	{
		this.x =x;
		this.y = y;
		this.w = w;
		this.h = h;
		max = w;
		hp = 100;
		// Bar pixels per hp point, so a width of 250 gives 2.5.
		pembagi = ((float)max/hp);
		// Only the local x is shifted here; the stored this.x keeps the passed value. The rect
		// spans h across and w down.
		if(x>100)
			x-=30;
		this.rect = new Rect(x,y,x+h,y+w);
		if(x<100)
			this.rect = new Rect(x+(h/2),y,x+(h/2)+h,y+w);
		
		this.hpBar = new Rect(x,y,x+w,y+10);
		p = new Paint();
		p.setColor(Color.RED);
	}
	
	public Rect getHpBar()
	{
		return this.hpBar;
	}
	public int checkHP()
	{
		return hp;
	}
	
	public Vector getEnemy()
	{
		return enemy;
				
	}	
	
	public Rect getRec()
	{
		return rect;
	}
	
	public int getX() 
	{
		return x;
	}
	public void setX(int x) 
	{
		this.x = x;
	}
	public int getY() 
	{
		return y;
	}
	public void setY(int y) 
	{
		this.y = y;
	}
	
	
	public int getHp() 
	{
		return hp;
	}
	
	public void setHp(int hp)
	{
		this.hp = hp;
	}
	
	public void reduceHp(int minus)
	{
		this.hp-=(minus-defend);
		// With defend 4 and pembagi 2.5, a hit of 10 on full health leaves hp 94 and a bar 235 px
		// wide.
		this.hpBar.right=this.hpBar.left+(int)(this.hp*pembagi);
	}



	
	public void draw(Canvas canvas)
	{

		// Swapping in an empty rect makes drawRect draw nothing.
		if(this.checkHP()<=0)
			this.hpBar = new Rect(0,0,0,0);
		canvas.drawRect(this.hpBar, this.p);
	}
	
	
}
