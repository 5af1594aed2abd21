package com.game.desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.game.wordapp.WordGame;

/**
 * Starts the game in a desktop window, with the desktop's platform services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Word Safari");
		// The game designs for a portrait 800x1280 screen; this window has the same shape.
		config.setWindowedMode(450, 720);
		// A fixed size keeps that shape.
		config.setResizable(false);
		// One object serves all four platform roles, as AndroidLauncher does. The final 1 fills
		// the slot where AndroidLauncher passes its version code.
		DesktopPlatform platform = new DesktopPlatform();
		// The screens read the app's name as its package, the folder of its files on a phone.
		new Lwjgl3Application(new WordGame(platform, platform, platform, platform,
				"com.eduven.brainy.mesh.oceanography", 1), config) {
			// The screens close dialogs and go back on the phone's back key; Escape is that key here.
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public boolean isKeyPressed(int key) {
						// The real BACK query still counts, and Escape adds to it.
						return super.isKeyPressed(key) || (key == Input.Keys.BACK && super.isKeyPressed(Input.Keys.ESCAPE));
					}
				};
			}
		};
	}
}
