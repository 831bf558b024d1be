/*
 * One unit on the battlefield. It holds a six-frame sprite sheet, a position that moves by
 * velocity each step, HP, an attack chosen from harga, and the list of opponents it is fighting.
 * MainGamePanel drives it through logic(), which either moves the unit or applies damage, and
 * draw(), which picks the animation frame. init() loads upg and hhp from UpgradeActivity's
 * preferences, with the array literals as defaults.
 */
package battle.yolo.battleofkings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Vector;

public class Sprite  {
	int x=0,y=0,velocity=10,frame=0,height,width,attack;
	public static int hhp[]={110,114,118,122};
    public static int upg[]={5,7,9,11};
	int harga,hp;
	MainGamePanel panel;
    private int oriX;
	Bitmap bmp;
    private Vector<Sprite> enemy;
    boolean isCollide=false,isAttacked=false;
    private boolean hasBuilding=false;
	
	public Sprite(MainGamePanel view, Bitmap bmp, int x, int y,int velocity,int harga) {
		this.bmp=bmp;
		panel=view;
		this.x=x;
        oriX=x;
		this.y = y;
		// The sheet is split into six equal frames side by side: four for walking and two for
		// fighting.
		width=this.bmp.getWidth()/6;
		height=this.bmp.getHeight();
		this.harga=harga;
		this.velocity=velocity;
        enemy=new Vector();
        hp=100;
        // Units spawned at x > 100 take the upgradable attack, the others a fixed one. An unknown
        // price leaves it 0.
        if(x>100)
        {
            if(harga==50)
            {
                attack=upg[0];
            }
            else if(harga==100)
            {
                attack=upg[1];
            }
            else if(harga==200)
            {
                attack=upg[2];
            }
            else if(harga==550)
            {
                attack=upg[3];
            }
        }
        else
        {
            if(harga==50)
            {
                attack=6;
            }
            else if(harga==100)
            {
                attack=8;
            }
            else if(harga==200)
            {
                attack=10;
            }
            else if(harga==550)
            {
                attack=15;
            }  
        }
        // A unit starts at 100 HP plus twice its attack; a harga 200 unit with the fixed attack of
        // 10 gets 120 HP.
        hp=hp+(attack*2);
	}
	
    public static void init()
    {
        upg[0]=UpgradeActivity.prefAttack.getInt("attack1",5);
        upg[1]=UpgradeActivity.prefAttack.getInt("attack2",7);
        upg[2]=UpgradeActivity.prefAttack.getInt("attack3",9);
        upg[3]=UpgradeActivity.prefAttack.getInt("attack4",11);
        hhp[0]=UpgradeActivity.prefHP.getInt("hp1",110);
        hhp[1]=UpgradeActivity.prefHP.getInt("hp2",114);
        hhp[2]=UpgradeActivity.prefHP.getInt("hp3",118);
        hhp[3]=UpgradeActivity.prefHP.getInt("hp4",122);
    }
    
	public int getHarga() {
		return harga;
	}
	
    public int getAttack()
    {
        return attack;
    }
	
	public void move() {
	  if(!isCollide) {
		  x+=velocity;
	  }
	}
    
	public Vector getEnemy(){
        return enemy;
    }
	
    public int getHP()
    {
        return hp;
    }
    
    public void setHP(int hp)
    {
        this.hp=hp;
    }
    
	/**
	 * A new Rect is built on each call, so callers such as Rect.intersect may change it freely.
	 */
	public Rect getRect() {
		return new Rect(x, y, x + width, y + height);
	}
	
	public void onTower() {
		hasBuilding=true;
	}
    
	/**
	 * With status false and no tower contact, the unit moves. Otherwise the given opponent is
	 * added once, and the unit loses the attack of each listed opponent whose first enemy is this
	 * unit, so only opponents targeting it first do damage. A unit at a tower with status false
	 * does nothing, so it stays standing there.
	 */
	public void logic(boolean status,Sprite enemy) {
		isAttacked=status;
		if(!isAttacked&&!hasBuilding) {
			move();
		} else if(!hasBuilding) {
             isAttacked=true;
            if(!this.enemy.contains(enemy))
            {
                this.enemy.add(enemy);
            }
            for(Sprite s:this.enemy)
            {
                 if(s.getEnemy().size()!=0)
                 {
                    if(s.getEnemy().firstElement().equals(this))
                    {
                         hp=hp-s.getAttack();
                    }
                 }
            }
		} else if(hasBuilding&&isAttacked) {
			isAttacked=true;
			if(!this.enemy.contains(enemy)) {
	        	this.enemy.add(enemy);
	        }
			for(Sprite s:this.enemy) {
				if(s.getEnemy().size()!=0) {
					if(s.getEnemy().firstElement().equals(this)) {
						hp=hp-s.getAttack();
					}

				}
			}
		}
	}
	
	public void recycle() {
		bmp.recycle();
		bmp=null;
	}
	
  public void draw(Canvas canvas) {
	   // While walking, frame cycles 0 to 3. While fighting or at a tower it is folded onto 4 or
	   // 5, so a count of 3 becomes 5, and the source rect starts at frame times one frame width.
	   frame++;
	   frame=frame % 4;
       if(isAttacked||hasBuilding) {
            frame=frame % 2 + 4;
       }
       int srcX =frame*width;
	   Rect src = new Rect(srcX, 0, width+srcX, height);
	   //at the place of the image
	   Rect dst = new Rect(x, y, x+ width, y + height);
	      //draw the image
	   try{
	   		canvas.drawBitmap(bmp, src, dst, null);
	   } catch(Exception e) {

	   }
	}
  
}
