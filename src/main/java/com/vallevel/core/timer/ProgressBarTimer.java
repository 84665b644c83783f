/*
 * Moves a ProgressBar forward by 2 on each tick until it passes 95% of maxProgress, sets it to 0
 * on start and fills it on stop.
 */
package com.vallevel.core.timer;

import android.widget.ProgressBar;

public class ProgressBarTimer extends PeriodicTask {

	private ProgressBar progressBar;
	private int maxProgress;
	private int progress;

	private void applyProgress(int progress) {
		try {
			if (progressBar != null) {
				progressBar.setProgress(progress);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onTick() {
		applyProgress(progress);

		// With maxProgress 100 the shown value goes 0, 2, …, 94, 96 and then holds at 96 until
		// stop() sets 100.
		if (progress <= maxProgress * 0.95) {
			progress += 2;
		}
	}

	@Override
	protected void onStart() {
		progress = 0;
		applyProgress(progress);
	}

	@Override
	protected void onStop() {
		progress = maxProgress;
		applyProgress(progress);
	}
}
