/*
 * Runs one battle level: the player buys units by tapping four icon views, ai() spawns enemy units
 * at intervals, and the two sides walk toward each other's tower, fight when they overlap and wear
 * down the tower they reach. update() pays income, spawns enemies, drops units whose HP is zero or
 * below from every list that holds them, and ends the level when a tower's HP runs out. render()
 * asks Android for a redraw, and onDraw then draws the scene and runs the collision passes. The
 * first onDraw creates the icons, the scaled background and both towers. The player and enemy
 * vectors, and each Sprite's and Tower's enemy list, are shared by all these methods.
 */
package battle.yolo.battleofkings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;
import java.util.Vector;

public class MainGamePanel extends GamePanel {
	/**
	 * counter counts unpaused update() ticks and paces income and enemy spawns; level is copied
	 * from MainGameActivity.level when the panel is built.
	 */
	private int counter=0,level;
	/**
	 * isFirst makes onDraw run its setup once; isPaused, flipped by pause(), makes both update()
	 * and render() do nothing.
	 */
	boolean isFirst=true,isCollide=false,isPaused;
	private Vector<Icon> vecIcon = new Vector();
	/**
	 * temp holds the bitmap decoded most recently by drawIcon, addSpritePlayer or ai(), and is the
	 * one recycle() frees.
	 */
	private Bitmap bg,temp,playerTImg,enemyTImg;
	private Context context;
	/**
	 * Both stay null until the first onDraw builds them.
	 */
	private Tower enemyT,playerT;
    /**
     * Live units of each side; update() removes a unit from its vector once its HP is zero or
     * below.
     */
    Vector<Sprite> player = new Vector();
    Vector<Sprite> enemy = new Vector();
    private Sprite player1,player2;
    private Canvas canvas;
    private MainGamePanel mainGamePanel;
    public MainGamePanel(Context context) {
		super(context);
        level = MainGameActivity.level;
        isPaused=false;
        this.context=context;
        // onDraw scales bg on its first call, so level must be 1, 2 or 3 here for bg to be set.
        if(MainGameActivity.level==1) {
            bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg1);   
        } else if(MainGameActivity.level==2) {
            bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg2);
        } else if(MainGameActivity.level==3) {
            bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg3);   
        }
		playerTImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.tower);
		enemyTImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.tower);
        setIncrement(0);
        isRunTrue();
        startGamePanel(100);
        mainGamePanel=this;
	}
	
	public void pause() {
		// Each call flips the state and sets the overlay's visibility and the button image to
		// match it.
		isPaused=!isPaused;
        if(isPaused){
        	((MainGameActivity) context).findViewById(R.id.paused).setVisibility(View.VISIBLE);
    		((ImageView) ((MainGameActivity) context).findViewById(R.id.pause)).
    		setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.continue_));
    		
        } else {
        	((MainGameActivity) context).findViewById(R.id.paused).setVisibility(View.INVISIBLE);
    		((ImageView) ((MainGameActivity) context).findViewById(R.id.pause)).
    		setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.pause));
        }
	}
	
	
	
	/**
	 * Reads the canvas stored by onDraw, so it is only called from the first onDraw. The icons sit
	 * 80px above the bottom in a row starting at width/3-25 and spaced width/10+10 apart; on a
	 * 1000px-wide canvas their x values are 308, 418, 528 and 638. The last arguments, 50, 100,
	 * 200 and 550, match the harga values that addSpritePlayer maps to unit images.
	 */
	public void initIcon() {
		int fromBottom=80;
		vecIcon.add(new Icon(context, R.id.icon1, new int[]{R.drawable.icon1,R.drawable.icon1s}, 
				new int[]{canvas.getWidth()/3-25,canvas.getHeight()-fromBottom}, 50));
		vecIcon.add(new Icon(context, R.id.icon2, new int[]{R.drawable.icon2,R.drawable.icon2s}, 
				new int[]{(canvas.getWidth()/3-25)+(canvas.getWidth()/10+10),canvas.getHeight()-fromBottom}, 100));
		vecIcon.add(new Icon(context, R.id.icon3, new int[]{R.drawable.icon3,R.drawable.icon3s}, 
				new int[]{(canvas.getWidth()/3-25)+((canvas.getWidth()/10+10)*2),canvas.getHeight()-fromBottom}, 200));
		vecIcon.add(new Icon(context, R.id.icon4, new int[]{R.drawable.icon4,R.drawable.icon4s}, 
				new int[]{(canvas.getWidth()/3-25)+((canvas.getWidth()/10+10)*3),canvas.getHeight()-fromBottom}, 550));		
	}
	
	/**
	 * Runs every frame. An icon whose getHarga() is within MainGameActivity.getDuit() gets its
	 * active image and a new touch listener; otherwise it gets its passive image. The listener is
	 * never removed in the else branch, so it checks the pause state and the amount again at tap
	 * time before calling kurangiDuit and addSpritePlayer.
	 */
	public void drawIcon(Canvas canvas) {
		for(final Icon i:vecIcon) {
			if(((MainGameActivity) context).getDuit() >= i.getHarga()) {
				((ImageView) ((MainGameActivity) context).findViewById(
						i.getxmlid())).setImageBitmap(temp=BitmapFactory.
			    		decodeResource(this.getResources(), i.getAktif()));
				((ImageView) ((MainGameActivity) context).findViewById(
						i.getxmlid())).setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(!isPaused) {	
							if(((MainGameActivity) context).getDuit() >= i.getHarga()) {
								((MainGameActivity) context).kurangiDuit(i.getHarga());
								addSpritePlayer(i.getHarga());
						}
						}
						// Returning false leaves the touch event unconsumed.
						return false;
					}
					
				});
			} else {
				((ImageView) ((MainGameActivity) context).findViewById(
						i.getxmlid())).setImageBitmap(temp=BitmapFactory.
			    		decodeResource(this.getResources(), i.getPasif()));
			}
		}
	}

	/**
	 * Harga 50, 100 and 200 pick the first three left-facing unit images and any other value the
	 * fourth. The unit starts just right of the player tower's centre with velocity 5, so it walks
	 * right; its y is the tower's y plus a third of that y, so a tower y of 300 gives 400.
	 */
	public void addSpritePlayer(int harga) {
		Sprite obj=new Sprite(mainGamePanel,temp=BitmapFactory
				.decodeResource(this.getResources(), harga==50?R.drawable.human1l: 
                              harga==100?R.drawable.human2l: 
                              harga==200?R.drawable.human3l:
                              R.drawable.human4l), playerT.getX()+
                              (playerTImg.getWidth()/2)+10, playerT.getY()+
                              (playerT.getY()/3), 5,harga);
        player.add(obj);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		this.canvas=canvas;
        // Canvas size is first known here, so all size-dependent setup happens on the first draw.
        if(isFirst) {
        	initIcon();
        	// The background is scaled to 1.5 times the canvas width and to the full canvas
        	// height.
        	bg=Bitmap.createScaledBitmap(bg, canvas.getWidth()+
                                        (canvas.getWidth()/2),canvas.getHeight(), false);
        	// The y places the tower image's bottom a seventh of the canvas height above the
        	// bottom edge: a 1080px canvas and a 400px image give 680 - 154 = 526.
        	playerT = new Tower(20, Math.abs(canvas.getHeight()-playerTImg.getHeight())-(canvas.getHeight()/7)
        	, canvas.getWidth()*20/100, playerTImg.getHeight()*35/100);
        	// The enemy tower sits 20px in from the right edge and uses the same y formula.
        	enemyT = new Tower(canvas.getWidth()-enemyTImg.getWidth()-20, Math.abs(canvas.getHeight()-playerTImg.getHeight())-
                              (canvas.getHeight()/7),canvas.getWidth()*20/100,enemyTImg.getHeight()*35/100);
        	isFirst=false;
        }
    	// Background, then towers, then units from collisionHero, then tower overlays from
    	// collisionTower, so each later layer covers the earlier ones.
    	canvas.drawBitmap(bg, 0, 0, null);
        canvas.drawBitmap(playerTImg,20, playerT.getY(), null);
        canvas.drawBitmap(enemyTImg,canvas.getWidth()-
                         enemyTImg.getWidth()-20, canvas.getHeight()-(enemyTImg.getHeight())-
                         (canvas.getHeight()/7), null);
        // Both passes draw, so they need the canvas stored above.
        collisionHero();
        collisionTower();
        drawIcon(canvas);
	}
	
	/**
	 * A player unit touching the enemy tower is set onTower, added once to the tower's enemy list
	 * and deals its attack to the tower once per frame; enemy units then do the same against the
	 * player tower. Rect.intersect changes the rect it is called on, which leaves units untouched
	 * because getRect builds a new Rect on each call. The catch sits inside each loop, so an
	 * exception from one unit does not end the pass.
	 */
	public void collisionTower() {
		for(Sprite s:player) {
			if(s.getRect().intersect(enemyT.getRec())) {
				s.onTower();
				try{
				if(!enemyT.getEnemy().contains(s)) {
					enemyT.getEnemy().add(s);
                }
				enemyT.reduceHp(s.getAttack());
				enemyT.draw(canvas);
				if(enemyT.checkHP()<=0) {
					enemyT.draw(canvas);
				}
				} catch(Exception e) {
					
				}
			} 
		}
		// Each tower is drawn every frame, hit or not.
		enemyT.draw(canvas);
	    for(Sprite s:enemy) {
			if(s.getRect().intersect(playerT.getRec())) {
				s.onTower();
				try{
				if(!playerT.getEnemy().contains(s)) {
					playerT.getEnemy().add(s);
				}
				playerT.reduceHp(s.getAttack());
				playerT.draw(canvas);
				if(playerT.checkHP()<=0) {
					playerT.draw(canvas);
				}
				} catch(Exception e) {
					
				}
			}
		}
		playerT.draw(canvas);
	}
	
	/**
	 * Enemies walk while the player side is empty. Then every overlapping player/enemy pair calls
	 * logic(true, other) on both units, which records the opponent and applies damage. Last, each
	 * unit with an empty enemy list gets logic(false, null) so it can move, and every unit is
	 * drawn.
	 */
	public void collisionHero() {
		for(Sprite e:enemy) {
            if(player.size()==0) {
                e.logic(false, null);
            }
        }
        for(Sprite s:player) {
            for(Sprite e: enemy) {
                if(s.getRect().intersect(e.getRect())) {
                    s.logic(true,e);
                    e.logic(true,s);
                }
             }
        }
		for(Sprite s:player) {
            if(s.getEnemy().size()==0) {
                  s.logic(false,null);
            }
            s.draw(canvas);
         }
         for(Sprite e:enemy) {
              if(e.getEnemy().size()==0) {
                    e.logic(false,null);
                }
                e.draw(canvas);
         }	
	}
    
	/**
	 * Returns the live vector itself, not a copy, so a caller's changes affect the game.
	 */
	public Vector getVecEnemy() {
		return enemy;
	}
	
	public Vector getVecPlayer() {
		return player;
	}

    public void ai() {
        Random rand = new Random();
        int harga=0;
        // r ranges over 0..level: level 1 spawns only the 50 and 100 units, level 2 adds 200 and
        // level 3 adds 550.
        int r = rand.nextInt(level+1);
        switch(r) {
            case 0:
                   harga=50;
                   break;
            case 1:
                   harga=100;
                   break;
            case 2:
                   harga=200;
                   break;
            case 3:
                   harga=550;
                   break;
        }
        // The enemy unit starts at the enemy tower's x with velocity -5, so it walks left.
        Sprite t=new Sprite(mainGamePanel,temp=BitmapFactory
				.decodeResource(this.getResources(), harga==50?R.drawable.human1: 
                              harga==100?R.drawable.human2: 
                              harga==200?R.drawable.human3:
                              R.drawable.human4), enemyT.getX(), 
                              enemyT.getY()+(enemyT.getY()/3), -5,harga);      
        // The new unit is added only if it overlaps no existing enemy unit, so spawns do not pile
        // up at the tower.
        int flag=0;
        for(Sprite s:enemy) {
			if(s.getRect().intersect(t.getRect())) {
				flag++;
            }
        }
        if(flag==0)
        {
            enemy.add(t);
        }
    }
    
    @Override
	void update() {
		if(!isPaused)
		{
			counter++;
			// At 15 ticks per payout, incrementDuit runs on ticks 15, 30, 45 and so on.
			if((counter%15)==0) {
				((MainGameActivity) context).incrementDuit();
			}
			// The divisor is 40 minus a random 0..level, drawn again each tick; at level 3 it is
			// one of 37 to 40.
			if((counter%(40-new Random().nextInt(level+1)))==0) {
				ai();
			}
			((MainGameActivity) context).showDuit();
			try {
				// The loop runs over a copy because removing from a Vector while iterating it
				// throws ConcurrentModificationException.
				for(Sprite s:new Vector<Sprite>(player)) {
					if(s.getHP()<=0) {
						player.remove(s);
						// The dead unit is also removed from every opponent's enemy list and the
						// tower's, so an opponent whose list becomes empty starts moving again in
						// collisionHero.
						for(int i=0;i<enemy.size();i++) {
							if(enemy.get(i).getEnemy().contains(s)) {
								enemy.get(i).getEnemy().remove(s);
							}
						}
						if(enemyT.getEnemy().contains(s)) {
							enemyT.getEnemy().remove(s);
						}
                         
					}
				}
				for(Sprite s:new Vector<Sprite>(enemy)) {
					if(s.getHP()<=0) {
						enemy.remove(s);
						((MainGameActivity) context).tambahDuit(s.getHarga());
						for(int i=0;i<player.size();i++) {
							if(player.get(i).getEnemy().contains(s)) {
								player.get(i).getEnemy().remove(s);
							}
						}
						if(playerT.getEnemy().contains(s)) {
							playerT.getEnemy().remove(s);
						}

					}
				}
			} catch(Exception e) {

			}
			if(enemyT!=null)
			{
				// If the enemy tower's HP is zero or below, isRunFalse() and recycle() run and
				// WinActivity replaces this activity. The next level unlocks only when this is the
				// highest unlocked level and it is below 3: playing level 2 with pref 2 sets both
				// to 3, while replaying level 1 with pref 2 changes nothing.
				if(enemyT.checkHP()<=0) {
					enemyT.draw(canvas);
					isRunFalse();
					recycle();
					if(MainGameActivity.level==(StageActivity.getPref()) && StageActivity.getPref()<3)
						{
							StageActivity.setPref(StageActivity.getPref()+1);
							MainGameActivity.level=MainGameActivity.level+1;
						}
                    Intent intent=new Intent(context.getApplicationContext(), WinActivity.class);
                	context.startActivity(intent);
                	((MainGameActivity)context).finish();
				}
			}
			if(playerT!=null)
			{
				// The player tower falling does the same teardown but opens LoseActivity.
				if(playerT.checkHP()<=0) {
					playerT.draw(canvas);
					isRunFalse();
					recycle();
					Intent intent=new Intent(context.getApplicationContext(), LoseActivity.class);
                    context.startActivity(intent);
                    ((MainGameActivity)context).finish();
				}
			}
		}
	}
    
    /**
     * After this the panel has no bitmaps to draw, so it runs only after isRunFalse(). temp may be
     * the image an icon view shows, so the icon views are emptied first.
     */
    public void recycle() {
    	for(Icon i:vecIcon) {
    		((ImageView) ((MainGameActivity) context).findViewById(i.getxmlid())).setImageBitmap(null);
    	}
    	bg.recycle();
    	bg=null;
    	playerTImg.recycle();
    	bg=null;
    	enemyTImg.recycle();
    	bg=null;
    	temp.recycle();
    	bg=null;
        // With both lists empty, any later pass finds no units.
        player.clear();
        enemy.clear();
    }
	
    @Override
	void render() {
		try{
			if(!isPaused)
			{
	    		// While paused no redraw is requested, so the last frame stays on screen.
	    		postInvalidate();
			}
    	} catch (Exception e) {

    	}
	}

}
