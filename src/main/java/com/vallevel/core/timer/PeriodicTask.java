/*
 * Base class for repeating jobs on a java.util.Timer. start() calls onStart, clears the stopped
 * flag and swaps any running Timer for a new one. Each tick calls onTick on the Timer thread.
 * stop() calls onStop, cancels the Timer and sets stopped. A subclass may call stop() inside
 * onTick, and the tick body then calls stop() a second time.
 */
package com.vallevel.core.timer;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PeriodicTask {
	private Timer timer;
	private int period;
	private boolean stopped;

	public PeriodicTask() {
		// Default interval in milliseconds. setPeriod takes effect only at the next start(),
		// because schedule() reads the value when it builds the Timer.
		this.period = 15000;
		this.stopped = false;
	}
	
	protected abstract void onTick();

	protected abstract void onStart();

	protected abstract void onStop();

	public void setPeriod(int period) {
		this.period = period;
	}

	private void schedule() {
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				onTick();

				if(stopped){
					stop();
				}
			}
		};

		timer = new Timer();
		// The same value is used as both delay and interval, so a period of 2500 gives ticks at
		// 2.5 s, 5 s, 7.5 s and so on, never an immediate one.
		timer.schedule(task, period, period);
	}

	private void restart() {
		cancelTimer();
		schedule();
	}

	/**
	 * The null check lets stop() run twice in a row, or before any start(), without failing.
	 */
	private synchronized void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		timer = null;
	}

	public void stop() {
		onStop();
		cancelTimer();

		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}

	public void start() {
		onStart();
		stopped = false;
		restart();
	}
}
