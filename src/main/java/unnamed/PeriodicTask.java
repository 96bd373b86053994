/*
 * Runs onTick on a private Timer, starting at once and repeating at the period subclasses give.
 * stop cancels the timer and calls finish directly, which fires onBeforeStop then onAfterStop; run
 * skips onTick once a stop is requested.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PeriodicTask extends TimerTask {

	/** 停止要求フラグ */
	private boolean stopRequested = false;

	/** 停止済みフラグ */
	private boolean stopped = false;
	
	/** Timer */
	private Timer timer = new Timer();

	
	/**
	 * タイマーを起動させる。
	 */
	public final void start() {
		// A TimerTask can be scheduled only once, so start works once per instance.
		timer.schedule(this, 0, getPeriod());
	}
	
	/**
	 * タイマーをストップさせる。
	 */
	public final synchronized void stop() {
		timer.cancel();
		stopRequested = true;
		finish();	// 即停止する
	}
	
	/**
	 * タイマーの周期。
	 * 
	 * @return 周期 (ms)
	 */
	public abstract long getPeriod();
	
	/**
	 * タイマーを停止させる。
	 */
	public final void finish() {
		stopped = true;
		timer.cancel();
		onBeforeStop();
		onAfterStop();
	}

	/**
	 * タイマー周期毎に呼び出される処理。
	 */
	public abstract void onTick();

	/**
	 * タイマー停止開始時に呼び出される処理。
	 */
	public abstract void onBeforeStop();
	
	/**
	 * タイマー停止時に呼び出される処理。
	 */
	public abstract void onAfterStop();

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.util.TimerTask#run()
	 */
	public final synchronized void run() {
		if (stopRequested) {
			if (! stopped) {
				finish();
			}
			return;
		}
		onTick();	// 通常の処理
	}

}
