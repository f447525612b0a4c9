// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd;

import android.app.Activity;

import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.files.CCFiles;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.graphics.font.CCFontCache;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class Gbd {
	public static Activity app;
	public static CCAudio audio;
	public static CCCanvas canvas;
	public static CCFiles files;
	public static CCGraphics graphics;
	public static CCFontCache fontCache;

	/** Sets the engine up for the activity that starts the game. */
	public static void init(Activity activity) {
		app = activity;
		audio = new CCAudio();
		canvas = new CCCanvas();
		files = new CCFiles();
		graphics = new CCGraphics();
		fontCache = new CCFontCache();
	}
}
