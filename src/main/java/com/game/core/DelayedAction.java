package com.game.core;

import com.badlogic.gdx.utils.Timer;

/**
 * A task run after a delay, optionally repeated: libGDX's {@link Timer} under the names the game
 * calls. Callbacks run on the render thread; stop(), start() and clear() act on every task of this
 * timer. getInstance() and getCurrent() both return the one shared timer.
 */
public class DelayedAction extends Timer {

	/**
	 * Made on the first getInstance call. That check is not synchronized.
	 */
	private static DelayedAction current;

	/** The code run when a scheduled delay ends. */
	public static abstract class DelayCallback extends Timer.Task {
	}

	public static DelayedAction getInstance() {
		if (current == null) {
			current = new DelayedAction();
		}
		return current;
	}

	public static DelayedAction getCurrent() {
		return getInstance();
	}

	/** Runs the callback once after delay seconds. */
	public DelayCallback schedule(DelayCallback callback, float delay) {
		// The callback is returned so the caller can keep it and cancel it later.
		scheduleTask(callback, delay);
		return callback;
	}

	/** Runs the callback after delay seconds, then every interval seconds until cleared. */
	public DelayCallback schedule(DelayCallback callback, float delay, float interval) {
		scheduleTask(callback, delay, interval);
		return callback;
	}

	/** Runs the callback after delay seconds, then repeatCount more times every interval seconds. */
	public DelayCallback schedule(DelayCallback callback, float delay, float interval, int repeatCount) {
		// For example, delay 1, interval 0.5 and repeatCount 2 runs at 1, 1.5 and 2 seconds. A
		// negative repeatCount repeats forever.
		scheduleTask(callback, delay, interval, repeatCount);
		return callback;
	}

	/** Stops this timer's tasks from running. */
	public void dispose() {
		// While stopped, tasks do not run and the time that passes does not count toward their
		// delays. start() resumes them.
		stop();
	}

	/** Drops this timer's tasks. */
	public void release() {
		// Cancels every task. The timer itself can still take new tasks.
		clear();
	}

	public DelayCallback scheduleOnce(DelayCallback callback, float delay) {
		return schedule(callback, delay);
	}

	public DelayCallback runAfter(DelayCallback callback, float delay) {
		return schedule(callback, delay);
	}

	public DelayCallback scheduleForever(DelayCallback callback, float delay, float interval) {
		return schedule(callback, delay, interval);
	}

	public DelayCallback scheduleRepeating(DelayCallback callback, float delay, float interval, int repeatCount) {
		return schedule(callback, delay, interval, repeatCount);
	}
}
