/*
 * Unit and tower rules checked on single Sprite and Tower objects, with no panel or activity
 * around them.
 */
package battle.yolo.battleofkings;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The battle rules that units and towers follow. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static Sprite unit(int velocity, int harga) {
		// A unit at x 200, y 0 on a 240×60 bitmap with no context; velocity gives its direction
		// and step.
		return new Sprite(null, Bitmap.createBitmap(240, 60, Bitmap.Config.ARGB_8888), 200, 0, velocity, harga);
	}

	@Test
	public void unitTakesDamageOnlyFromOpponentsTargetingIt() {
		Sprite a = unit(5, 50), b = unit(-5, 100), c = unit(-5, 200), d = unit(5, 100);
		int hp = a.getHP();
		// b's target is a and c's target is d, so a takes hits only from b: two of b's attacks,
		// and none from c.
		b.logic(true, a);
		c.logic(true, d);
		a.logic(true, b);
		a.logic(true, c);
		assertEquals(hp - 2 * b.getAttack(), a.getHP());
		// A unit fighting does not move, so a stays at x 200.
		assertEquals(200, a.x);

		Sprite walker = unit(5, 50);
		walker.logic(false, null);
		// Walking adds the velocity to x: 200 + 5 = 205.
		assertEquals(205, walker.x);
		walker.onTower();
		walker.logic(false, null);
		// Once on the tower a unit stops walking, so x stays 205.
		assertEquals(205, walker.x);
	}

	@Test
	public void unitSpawnedLeftOfXHundredTakesTheFixedAttack() {
		Sprite left = new Sprite(null, Bitmap.createBitmap(240, 60, Bitmap.Config.ARGB_8888), 50, 0, 5, 100);
		// At x 50 the unit gets attack 8 and HP 116, whatever the tier tables hold.
		assertEquals(8, left.getAttack());
		assertEquals(116, left.getHP());
	}

	@Test
	public void towerDefenceSoftensEachHit() {
		Tower tower = new Tower(580, 212, 160, 70);
		int bar = tower.getHpBar().right;
		tower.reduceHp(10);
		// A 10-point hit leaves 94 HP, but the bar's right edge moves in by the full 10 pixels.
		assertEquals(94, tower.checkHP());
		assertEquals(bar - 10, tower.getHpBar().right);
	}
}
