/*
 * Animated tappable sprite button: start either slides it in a straight line from a source to a
 * target position or makes it idle at once, update advances the current state and then draws, and
 * onTouch turns a hit in the idle state into a short blinking phase. The id given to setFrame
 * picks a pair of frames from frameTable and the matching spriteIds entry; blinking alternates the
 * two frames. start must run before the first update, because it sets the frames and move timing
 * that update and draw read.
 */
package com.game.basketballshoot.ui;

import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.input.ITouch;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.CCMain;
import com.rabbit.gbd.Gbd;

public class CCButton implements ITouch {
	/**
	 * One row per button id. Column 0 is drawn while moving and idle and is used for hit tests;
	 * column 1 is drawn while pressed and on every other blink step.
	 */
	protected static final int[][] frameTable;
	/**
	 * Parallel to frameTable: the value posted to the message manager when a blink on that button
	 * id finishes.
	 */
	protected static final int[] spriteIds;
	protected int[] frames;
	protected int curX;
	protected int curY;
	protected float rotation;
	/**
	 * Seconds elapsed in the current move or blink period. State 1 resets it every update, so
	 * blinking always starts from zero.
	 */
	protected float timer;
	protected boolean pressed;
	protected boolean enabled;
	protected int state;
	protected int index;
	protected int srcX;
	protected int srcY;
	protected int targetX;
	protected int targetY;
	protected float moveDuration;
	protected float cycleDuration;
	protected int depth;
	/**
	 * Either 0 or 1; picks the column of frames to draw.
	 */
	protected int frameIndex;
	protected int spriteId;
	/**
	 * Counts blink flips; the fifth flip ends the blink.
	 */
	protected int tick;
	protected int offsetY;

	public CCButton() {
	}

	// state -1: the button is not drawn
	public void ready() {
		state = -1;
	}

	/**
	 * When source equals target the move is skipped and the button is touchable at once, since
	 * onTouch only accepts touches in state 1.
	 */
	public void start(int frame, int srcX, int srcY, int targetX,
			int targetY, float moveDuration, float cycleDuration, int depth,
			boolean enabled) {
		setFrame(frame);
		this.srcX = srcX;
		this.srcY = srcY;
		curX = srcX;
		curY = srcY;
		this.targetX = targetX;
		this.targetY = targetY;
		this.moveDuration = moveDuration;
		this.cycleDuration = cycleDuration;
		timer = 0.0F;
		this.depth = depth;
		pressed = false;
		this.enabled = enabled;
		rotation = 0.0F;
		frameIndex = 0;
		tick = 0;
		offsetY = 0;
		if (srcX == targetX && srcY == targetY) {
			setState(1);
		} else {
			setState(0);
		}
	}

	protected void setState(int state) {
		this.state = state;
	}

	public final int getState() {
		return state;
	}

	public final void setOffsetY(int offset) {
		offsetY = offset;
	}

	/**
	 * id must be 0..20, the row count of both tables. spriteId changes too, so a later blink
	 * message reports the new id.
	 */
	public void setFrame(int id) {
		index = id;
		frames = frameTable[index];
		spriteId = spriteIds[index];
	}

	public final int getCurX() {
		return curX;
	}

	public final int getCurY() {
		return curY;
	}

	public final void setRotate(float angle) {
		rotation = angle;
	}

	// state (0 - 1 - 2) = (移动 - 静止 - 循环)
	public void update(float tpf) {
		switch (state) {
		case 0:
			updateMove(tpf);
			break;
		case 1:
			resetPress();
			break;
		case 2:
			updateCycle(tpf);
			break;
		}
		// Drawing after the state step means a state change made this frame is drawn right away.
		draw();
	}

	// 刷坐标
	protected void updateMove(float tpf) {
		timer += tpf;
		if (timer >= moveDuration) {
			timer = moveDuration;
			setState(1);
		}
		float progress = timer / moveDuration;
		curX = ((int) (srcX + progress * (targetX - srcX)));
		curY = ((int) (srcY + progress * (targetY - srcY)));
	}

	protected void resetPress() {
		timer = 0.0F;
		pressed = false;
	}

	// 闪烁效果
	protected void updateCycle(float tpf) {
		timer += tpf;
		if (timer >= cycleDuration) {
			timer -= cycleDuration;
			frameIndex += 1;
			frameIndex = (frameIndex & 0x1);
			tick += 1;
			if (tick >= 5) {
				tick = 0;
				// Posted before the setFrame calls below, so the message carries the id of the
				// button that was tapped, not the id it swaps to.
				CCPub.messageManager.add(0, spriteId, 0);
				// Ids 7 and 9 swap into each other, as do 8 and 10, so each finished blink toggles
				// the button between two looks; id 0 re-initialises the touch dispatcher instead.
				switch (index) {
				case 0:
					CCMain.touchDispatcher.init();
					break;
				case 7:
					setFrame(9);
					break;
				case 8:
					setFrame(10);
					break;
				case 9:
					setFrame(7);
					break;
				case 10:
					setFrame(8);
					break;
				default:
					break;
				}
				setState(1);
				frameIndex = 0;
			}
		}
	}

	protected void draw() {
		switch (state) {
		case -1:
			break;
		case 1:
			if (pressed)
				Gbd.canvas.writeSprite(frames[1], curX, curY + offsetY, depth);
		default:
			Gbd.canvas.writeSprite(frames[frameIndex], curX, curY + offsetY,
					depth, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, rotation,
					false, false);
		}
	}

	protected boolean contains(int x, int y) {
		// Uses frames[0] at the drawn position, offsetY included, so taps follow the button when
		// it is shifted.
		return Gbd.canvas.collideRectonSprite(x, y, 14, 14, 14,
				14, frames[0], curX, curY + offsetY);
	}

	@Override
	public boolean onTouch(CCTouchEvent touchEvent) {
		boolean res = false;
		if ((enabled) && (state == 1)) {
			switch (touchEvent.getAction()) {
			case 0:
				pressed = contains((int) touchEvent.getX(),
						(int) touchEvent.getY());
				if (pressed) {
					CCMedia.playClick();
					setState(2);
					pressed = false;
					break;
				}
				return res;
			case 1:
				pressed = false;
				return res;
			default:
				break;
			}
			res = true;
		}
		return res;
	}
	static {
		int[][] table = new int[21][2];
		table[0][0] = 105;
		table[0][1] = 108;
		table[1][0] = 162;
		table[1][1] = 150;
		table[2][0] = 147;
		table[2][1] = 150;
		table[3][0] = 148;
		table[3][1] = 150;
		table[4][0] = 149;
		table[4][1] = 150;
		table[5][0] = 153;
		table[5][1] = 150;
		table[6][0] = 152;
		table[6][1] = 150;
		table[7][0] = 158;
		table[7][1] = 160;
		table[8][0] = 156;
		table[8][1] = 160;
		table[9][0] = 159;
		table[9][1] = 160;
		table[10][0] = 157;
		table[10][1] = 160;
		table[11][0] = 154;
		table[11][1] = 155;
		table[12][0] = 106;
		table[12][1] = 150;
		table[13][0] = 163;
		table[13][1] = 150;
		table[14][0] = 170;
		table[14][1] = 150;
		table[15][0] = 171;
		table[15][1] = 150;
		table[16][0] = 177;
		table[16][1] = 150;
		table[17][0] = 178;
		table[17][1] = 150;
		table[18][0] = 180;
		table[18][1] = 150;
		table[19][0] = 183;
		table[19][1] = 184;
		table[20][0] = 172;
		table[20][1] = 150;
		frameTable = table;
		spriteIds = new int[] { 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
				21, 22, 23, 24, 25, 26, 27, 28, 30 };
	}
}
