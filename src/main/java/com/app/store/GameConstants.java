/*
 * Shared constants, read by naming or implementing the interface: ten translucent colors built
 * from 0–255 channel values divided by 255 with one common alpha, sizes taken from the screen, the
 * 26 letters A to Z, and eight eight-letter words. Interface fields are set once, when the
 * interface is first initialized, so Gdx.graphics must exist by then and later screen resizes do
 * not change them.
 */
package com.app.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public interface GameConstants {
    /**
     * Colors
     */
    Color[] PALETTE = {new Color((float) 229 / 255, (float) 240 / 255, (float) 203 / 255, 0.84444445F), new Color((float) 173 / 255, (float) 210 / 255, (float) 218 / 255, 0.84444445F), new Color((float) 245 / 255, (float) 214 / 255, (float) 160 / 255, 0.84444445F), new Color((float) 251 / 255, (float) 192 / 255, (float) 161 / 255, 0.84444445F), new Color((float) 168 / 255, (float) 218 / 255, (float) 205 / 255, 0.84444445F), new Color((float) 241 / 255, (float) 238 / 255, (float) 130 / 255, 0.84444445F), new Color((float) 129 / 255, (float) 209 / 255, (float) 245 / 255, 0.84444445F), new Color((float) 225 / 255, (float) 212 / 255, (float) 233 / 255, 0.84444445F), new Color((float) 176 / 255, (float) 144 / 255, (float) 195 / 255, 0.84444445F), new Color((float) 243 / 255, (float) 126 / 255, (float) 126 / 255, 0.84444445F)};
    /**
     * Screen Dimensions
     */
    int SCREEN_WIDTH = Gdx.graphics.getWidth();
    int SCREEN_HEIGHT = Gdx.graphics.getHeight();
    /**
     * Integer division drops the remainder: a 1080-wide screen gives 63.
     */
    int GRID_SIZE = SCREEN_WIDTH / 17;
    /**
     * Float division: a 1920-high screen gives 640.0.
     */
    float CELL_SIZE = SCREEN_HEIGHT / 3f;
    /**
     * Strings
     */
    String LETTERS[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    String[] WORD_LIST = {"BOUGAINV", "CHRYSANT", "TGLADIOL", "HOLLYHOK", "LOOSESTR", "NARICSSU", "SNOWDROP", "RHODODEN"};
}
