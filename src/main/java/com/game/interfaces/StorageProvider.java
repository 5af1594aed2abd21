/*
 * AssetExtractor calls load when isReady is false, and otherwise extracts into getStoragePath.
 */
package com.game.interfaces;

public interface StorageProvider
{
	public void load();
	public boolean isReady();
	public String getStoragePath();

}
