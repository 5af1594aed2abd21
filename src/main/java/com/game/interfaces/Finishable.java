/*
 * Declares a single no-argument call-back, onFinish, for implementers to supply.
 */
package com.game.interfaces;

public interface Finishable
{
	public void onFinish();
}
