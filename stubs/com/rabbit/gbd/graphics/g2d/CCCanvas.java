// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
// It draws nothing: each frame is recorded as text lines, and the last finished frame stays readable.
package com.rabbit.gbd.graphics.g2d;

import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

import java.util.ArrayList;
import java.util.List;

public class CCCanvas {
	private static final int LAYERS = 8;
	private static final CCSprite SPRITE = new CCSprite();
	private final List<String> frame = new ArrayList<String>();
	private String lastFrame = "";
	private final CCPicture[] textures = new CCPicture[LAYERS];
	private final boolean[] textureVisible = new boolean[LAYERS];
	private OnActionCompleted completionListener;
	private CanvasDrawListenner drawListener;
	private CCActionType action;
	private float actionTime;

	public void record(String line) {
		frame.add(line);
	}

	public void writeSprite(int id, float x, float y, int layer) {
		record("sprite " + id + " " + Math.round(x) + " " + Math.round(y) + " " + layer);
	}

	public void writeSprite(int id, float x, float y, int layer, float red, float green, float blue, float alpha,
			float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
		writeSprite(id, x, y, layer);
	}

	public CCSprite getSprite(int id) {
		return SPRITE;
	}

	/** Whether the rectangle reaching left, top, right and bottom from (x, y) meets the sprite's box at (sx, sy). */
	public boolean collideRectonSprite(int x, int y, int left, int top, int right, int bottom, int id, int sx, int sy) {
		int h = CCSprite.HALF_SIZE;
		return x - left <= sx + h && x + right >= sx - h && y - top <= sy + h && y + bottom >= sy - h;
	}

	public boolean collideSpriteonSprite(int idA, int xA, int yA, int idB, int xB, int yB) {
		int h = CCSprite.HALF_SIZE;
		return collideRectonSprite(xA, yA, h, h, h, h, idB, xB, yB);
	}

	public void updateTexture(int layer, CCPicture picture, int x, int y) {
		textures[layer] = picture;
	}

	public void setTextVisible(int layer, boolean visible) {
		textureVisible[layer] = visible;
	}

	public void setCompletionListener(OnActionCompleted listener) {
		completionListener = listener;
	}

	public void setDrawListenner(CanvasDrawListenner listener) {
		drawListener = listener;
	}

	/** Runs the action for that many seconds of frames, then tells the completion listener. */
	public void startAction(CCActionType type, int count, float seconds) {
		action = type;
		actionTime = seconds;
	}

	public void flush() {
	}

	/** Ends the frame: the draw listener draws each layer, the frame is kept, and a running action advances. */
	public void endFrame(float dt) {
		if (drawListener != null) {
			for (int layer = 0; layer < LAYERS; layer++) {
				drawListener.onDraw(layer);
			}
		}
		StringBuilder text = new StringBuilder();
		for (int layer = 0; layer < LAYERS; layer++) {
			if (textureVisible[layer] && textures[layer] != null) {
				text.append("texture ").append(textures[layer].path).append('\n');
			}
		}
		for (String line : frame) {
			text.append(line).append('\n');
		}
		lastFrame = text.toString();
		frame.clear();
		if (action != null) {
			actionTime -= dt;
			if (actionTime <= 0) {
				CCActionType done = action;
				action = null;
				if (done == CCActionType.FadeInFromBlack) {
					completionListener.fadeInCompleted();
				} else {
					completionListener.fadeOutCompleted();
				}
			}
		}
	}

	/** The last finished frame: the visible textures' paths, then each sprite, string and rectangle drawn. */
	public String getLastFrame() {
		return lastFrame;
	}
}
