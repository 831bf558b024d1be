/*
 * Robolectric tests that walk the screens as a player would: launcher, menu, stage selection,
 * battle, win, lose and shop. Static game state lives across tests in one run, so each test starts
 * from reset arrays and a cleared sound singleton. Panel loops advance only when a test moves the
 * main looper's clock with ticks() or draws a frame with draw(); tests drive both to reach a
 * state. Screen changes are read from the intent a screen started, and open() builds the next
 * screen from that intent.
 */
package battle.yolo.battleofkings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The game's screens, driven as a player moves through them. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

	@Before
	public void resetStatics() {
		// Starting attack, HP and price tables; a purchase in one test would otherwise carry into
		// the next.
		Sprite.upg = new int[] {5, 7, 9, 11};
		Sprite.hhp = new int[] {110, 114, 118, 122};
		UpgradeActivity.harga = new int[] {500, 800, 1100, 1400};
		SoundManager.soundManager = null;
	}

	/** Runs n ticks of a panel loop started with ms. */
	static void ticks(int n, int ms) {
		for (int i = 0; i < n; i++) {
			// Moves the paused main looper's clock by ms and runs every post now due, which is one
			// tick of a loop started with the same ms and a zero increment.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		}
	}

	static void draw(View view) {
		// Drawing runs onDraw, where the panels do per-frame work, so some steps need a frame and
		// not only ticks.
		view.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
	}

	static void tap(View view) {
		// Only a press at (0, 0); the listeners exercised here act on ACTION_DOWN.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static String next(Activity activity) {
		// peek leaves the intent in place, so open() can still consume it afterwards.
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static <T extends Activity> T open(Class<T> type, Activity from) {
		// Consumes the started intent and builds the next screen from it, so whatever the screen
		// put into it carries over.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static int imageOf(Activity activity, int id) {
		ImageView view = activity.findViewById(id);
		// Reads which drawable resource the ImageView's bitmap came from; the drawable must be a
		// BitmapDrawable.
		return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	/** Opens stage selection and taps the given stage. */
	static StageActivity stages(int tapped) {
		StageActivity stage = Robolectric.buildActivity(StageActivity.class).setup().get();
		// The stage view is drawn before the tap is sent.
		draw(stage.ss);
		tap(stage.findViewById(tapped));
		return stage;
	}

	static MainGameActivity battle(int stage) {
		// Tapping a locked stage starts nothing, so this is called only with a stage already open.
		MainGameActivity game = open(MainGameActivity.class, stages(stage));
		draw(game.panel);
		return game;
	}

	/** Two tier-1 units march on the enemy tower; the next tick sees it fall. */
	static void win(MainGameActivity game) {
		tap(game.findViewById(R.id.icon1));
		tap(game.findViewById(R.id.icon1));
		// Only frames are drawn here; the 200 frames alone carry the two units to the tower, and
		// the single tick after them ends the battle.
		for (int i = 0; i < 200; i++) {
			draw(game.panel);
		}
		ticks(1, 100);
	}

	@Test
	public void launcherFadesTheSplashIntoTheMenu() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("battle.yolo.battleofkings");
		assertEquals(MyActivity.class.getName(), launch.getComponent().getClassName());
		MyActivity splash = Robolectric.buildActivity(MyActivity.class, launch).setup().get();
		ActivityInfo info = splash.getPackageManager().getActivityInfo(launch.getComponent(), 0);
		// The manifest marks the launcher no-history, so Back from the menu cannot reach the
		// splash again.
		assertTrue((info.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);

		ticks(5, 1000);
		ViewGroup content = splash.findViewById(android.R.id.content);
		// After five seconds the logo's alpha is 55 and no menu has started; the sixth second
		// opens it.
		assertEquals(55, ((SplashScreen) content.getChildAt(0)).paint.getAlpha());
		assertNull(next(splash));
		ticks(1, 1000);
		assertEquals(MainActivity2.class.getName(), next(splash));
	}

	@Test
	public void menuPlaysMutesStartsAndExits() {
		// Robolectric's media player needs media info for the bg1 resource before it can prepare
		// and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://battle.yolo.battleofkings/" + R.raw.bg1),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<MediaPlayer> players = new ArrayList<>();
		// The listener records every player created, in order, so a new one can be found after
		// Exit.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		MainActivity2 menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
		MediaPlayer music = players.get(0);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());

		menu.findViewById(R.id.sound).performClick();
		assertEquals(0f, shadowOf(music).getLeftVolume(), 0f);
		menu.findViewById(R.id.sound).performClick();
		assertEquals(1f, shadowOf(music).getLeftVolume(), 0f);

		menu.findViewById(R.id.start).performClick();
		assertEquals(StageActivity.class.getName(), next(menu));

		menu.findViewById(R.id.exit).performClick();
		assertTrue(menu.isFinishing());
		assertFalse(music.isPlaying());
		// With the singleton cleared on Exit, a new menu makes a second player, and that one
		// plays.
		Robolectric.buildActivity(MainActivity2.class).setup();
		assertTrue(players.get(1).isPlaying());
	}

	@Test
	public void stagesOpenAsTheSavedLevelUnlocksThem() {
		StageActivity stage = stages(R.id.parentstage2);
		// Stage 2 is locked at the start, so the tap neither starts a battle nor closes the
		// screen.
		assertNull(next(stage));
		assertFalse(stage.isFinishing());
		assertTrue(stage.onCreateOptionsMenu(new RoboMenu(stage)));
		tap(stage.findViewById(R.id.parentstage1));
		assertEquals(MainGameActivity.class.getName(), next(stage));
		// The tap on stage 1 sets the static level read by the battle screen.
		assertEquals(1, MainGameActivity.level);

		// The saved level is 2, so a fresh screen opens stage 2 and finishes itself as it starts
		// the battle.
		StageActivity.setPref(2);
		stage = stages(R.id.parentstage2);
		assertEquals(MainGameActivity.class.getName(), next(stage));
		assertEquals(2, MainGameActivity.level);
		assertTrue(stage.isFinishing());

		stage = Robolectric.buildActivity(StageActivity.class).setup().get();
		stage.onBackPressed();
		assertTrue(stage.isFinishing());
	}

	@Test
	public void battleMoneyBuysUnitsAndPauses() {
		MainGameActivity game = battle(R.id.parentstage1);
		// 15 ticks at 100 ms add one payment of 10 to the starting 100.
		ticks(15, 100);
		assertEquals(110, game.getDuit());
		assertEquals("Money : 110", ((TextView) game.findViewById(R.id.duit)).getText().toString());
		draw(game.panel);
		assertEquals(R.drawable.icon2, imageOf(game, R.id.icon2));
		// The frame drawn at 110 gives icon2 its active image and icon3 the passive icon3s.
		assertEquals(R.drawable.icon3s, imageOf(game, R.id.icon3));

		tap(game.findViewById(R.id.icon1));
		// The tier-1 unit costs 50, so 110 becomes 60.
		assertEquals(60, game.getDuit());
		assertEquals(1, game.panel.getVecPlayer().size());
		// icon2's listener came with the frame drawn at 110; the tap checks the money again
		tap(game.findViewById(R.id.icon2));
		tap(game.findViewById(R.id.icon3));
		// At 60, neither the icon2 nor the icon3 unit can be bought, so the money and the single
		// unit stay.
		assertEquals(60, game.getDuit());
		assertEquals(1, game.panel.getVecPlayer().size());

		tap(game.findViewById(R.id.pause));
		assertEquals(View.VISIBLE, game.findViewById(R.id.paused).getVisibility());
		assertEquals(R.drawable.continue_, imageOf(game, R.id.pause));
		// While paused, 30 ticks add nothing; after resuming, 15 ticks add the next 10.
		ticks(30, 100);
		assertEquals(60, game.getDuit());
		tap(game.findViewById(R.id.pause));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.paused).getVisibility());
		ticks(15, 100);
		assertEquals(70, game.getDuit());
	}

	@Test
	public void killedEnemyPaysItsPrice() {
		MainGameActivity game = battle(R.id.parentstage1);
		tap(game.findViewById(R.id.icon2));
		int n = 0;
		// Up to 100 ticks for the first enemy; n counts every tick of both loops.
		while (game.panel.getVecEnemy().isEmpty() && n < 100) {
			ticks(1, 100);
			n++;
		}
		Sprite enemy = (Sprite) game.panel.getVecEnemy().get(0);
		while (game.panel.getVecEnemy().contains(enemy) && n < 1000) {
			draw(game.panel);
			ticks(1, 100);
			n++;
		}
		// The icon2 unit costs the whole starting 100, so all that is left is 10 for every full 15
		// ticks plus the killed enemy's price; with n = 47, that is 30 plus the price.
		assertEquals(10 * (n / 15) + enemy.getHarga(), game.getDuit());
	}

	@Test
	public void wonBattleUnlocksTheNextStageAndPaysIntoTheShop() {
		MainGameActivity game = battle(R.id.parentstage1);
		win(game);
		// Winning stage 1 raises the saved level to 2, and the battle screen finishes itself.
		assertEquals(2, StageActivity.getPref());
		assertTrue(game.isFinishing());
		assertEquals(WinActivity.class.getName(), next(game));
		// the closing screen may still redraw its unit buttons
		Bitmap shown = ((BitmapDrawable) ((ImageView) game.findViewById(R.id.icon4)).getDrawable()).getBitmap();
		// The icon's bitmap, if any, must not be recycled, as the closing screen may still draw
		// it.
		assertTrue(shown == null || !shown.isRecycled());

		WinActivity won = open(WinActivity.class, game);
		// Creating the win screen saves the battle's reward as the balance.
		assertEquals(StageActivity.money, StageActivity.pref.getInt("money", 0));
		won.findViewById(R.id.next).performClick();
		assertEquals(UpgradeActivity.class.getName(), next(won));
	}

	@Test
	public void replayingALowerStageUnlocksNothing() {
		// The saved level is already above stage 1, so the win below must leave it at 2.
		StageActivity.setPref(2);
		MainGameActivity game = battle(R.id.parentstage1);
		win(game);
		assertEquals(WinActivity.class.getName(), next(game));
		assertEquals(2, StageActivity.getPref());
	}

	@Test
	public void lostBattleLeadsBackToStageSelection() {
		MainGameActivity game = battle(R.id.parentstage1);
		// No units are bought, so enemies reach the player's tower; the loop stops once the screen
		// finishes, or after 2000 ticks.
		for (int i = 0; i < 2000 && !game.isFinishing(); i++) {
			draw(game.panel);
			ticks(1, 100);
		}
		assertEquals(LoseActivity.class.getName(), next(game));
		LoseActivity lost = open(LoseActivity.class, game);
		// A loss leaves the saved level as it was.
		assertEquals(1, StageActivity.getPref());
		lost.findViewById(R.id.next).performClick();
		assertEquals(StageActivity.class.getName(), next(lost));
	}

	@Test
	public void shopSellsUpgradesTheBalanceCovers() {
		// StageActivity is set up first so that its preferences exist before setMoney stores the
		// balance.
		Robolectric.buildActivity(StageActivity.class).setup();
		StageActivity.setMoney(1500);
		UpgradeActivity shop = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
		assertEquals("Money : 1500", ((TextView) shop.findViewById(R.id.txtmoney)).getText().toString());
		assertTrue(shop.onCreateOptionsMenu(new RoboMenu(shop)));

		tap(shop.findViewById(R.id.gbr1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's button click is delivered through the main looper, so idle() runs it before
		// the checks.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tier 1 costs 500: 1500 becomes 1000, and the new attack, HP and price go both to the
		// label and to their preferences.
		assertEquals("Money : 1000", ((TextView) shop.findViewById(R.id.txtmoney)).getText().toString());
		assertEquals("Attack : 10\nHP : 130\nPrice : 600", ((TextView) shop.findViewById(R.id.ugd1)).getText().toString());
		assertEquals(1000, StageActivity.pref.getInt("money", 0));
		assertEquals(10, UpgradeActivity.prefAttack.getInt("attack1", 0));
		assertEquals(130, UpgradeActivity.prefHP.getInt("hp1", 0));
		assertEquals(600, UpgradeActivity.prefHarga.getInt("harga1", 0));

		tap(shop.findViewById(R.id.gbr4));
		// Tier 4 costs 1400, more than the 1000 left, so only a toast appears and the latest
		// dialog is still the tier-1 one.
		assertEquals("Not enough money", ShadowToast.getTextOfLatestToast());
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1000, StageActivity.pref.getInt("money", 0));

		shop.onBackPressed();
		// Back is refused in the shop; only the continue button leaves, to stage selection.
		assertFalse(shop.isFinishing());
		assertEquals("You cannot go back at this state", ShadowToast.getTextOfLatestToast());
		tap(shop.findViewById(R.id.contBtn));
		assertEquals(StageActivity.class.getName(), next(shop));
	}

	@Test
	public void savedUpgradesComeBackPerTier() {
		Robolectric.buildActivity(StageActivity.class).setup();
		// 1400 is exactly the tier-4 price, enough for one purchase.
		StageActivity.setMoney(1400);
		UpgradeActivity shop = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
		tap(shop.findViewById(R.id.gbr4));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(16, Sprite.upg[3]);

		// Resetting the statics stands in for a fresh start; the new shop must load the saved
		// values back into the tables, and only tier 4 changes.
		resetStatics();
		Robolectric.buildActivity(UpgradeActivity.class).setup();
		assertArrayEquals(new int[] {5, 7, 9, 16}, Sprite.upg);
		assertArrayEquals(new int[] {110, 114, 118, 142}, Sprite.hhp);
	}
}
