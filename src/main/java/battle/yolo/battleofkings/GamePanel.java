/*
 * Runs a subclass's update() and render() as a timed loop: startGamePanel posts one Runnable that
 * reposts itself after each tick, and isRun is the only brake it checks.
 */
package battle.yolo.battleofkings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Base of the game's screens. Its loop runs update() then render() every few milliseconds on the
 * main looper, so both run on the same thread as onDraw and the views they change.
 */
public abstract class GamePanel extends View {
	Context context;
	private boolean isRun = true;
	private int increment;
	private Handler handler = new Handler(Looper.getMainLooper());

	public GamePanel(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The first tick comes one delay (ms plus the increment) after this call, so a subclass may
	 * finish its constructor first. The loop ends for good once isRunFalse() is called.
	 */
	public void startGamePanel(final int ms) {
		// Each call posts another self-reposting Runnable, so two calls give two loops that share
		// the same isRun.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isRun) {
					update();
				}
				// isRun is read again after update(), so an update() that calls isRunFalse() skips
				// this tick's render and posts no further tick.
				if (isRun) {
					render();
					// increment is read at every repost, so setIncrement takes effect from the
					// next tick; with ms 100 and increment 50, ticks come 150 ms apart.
					handler.postDelayed(this, ms + increment);
				}
			}
		}, ms + increment);
	}

	public void isRunTrue() {
		isRun = true;
	}

	public void isRunFalse() {
		isRun = false;
	}

	public void setIncrement(int increment) {
		this.increment = increment;
	}

	abstract void update();

	abstract void render();
}
