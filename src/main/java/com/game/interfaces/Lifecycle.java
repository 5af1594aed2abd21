/*
 * Declares four no-argument methods: init, start, stop and release.
 */
package com.game.interfaces;

public interface Lifecycle
{
	public void init(); 
	public void start();
	public void stop();
	public void release();
}
