/*
 * Drag scrolling with inertia and elastic edges, in 16.16 fixed point. onTouch turns each move
 * event's delta into an immediate offset change (scrollBy) and a velocity (applyVelocity). update
 * runs the inertia only while no finger is down: velocity decays inside the range and bends back
 * past min/max. Offsets may overshoot each range by the bounce amount but no further. The axes
 * bitmask decides which movement cancels a click on release and how velocity is shared between the
 * axes; init resets everything and sets the touch bounds to the app size.
 */
package com.game.basketballshoot.ui;

import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.input.ITouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;

public class CCScrollView implements ITouch {
	public CCPoint downPoint;
	public CCPoint movePoint;
	public CCRect bounds;
	public boolean touching;
	public boolean horizontalMoved;
	public boolean verticalMoved;
	/**
	 * Content offsets in 16.16 fixed point; offsetX >> 16 gives whole pixels.
	 */
	public int offsetX;
	public int offsetY;
	/**
	 * Per-update displacement, also 16.16, added to the offset on each update.
	 */
	public int velocityX;
	public int velocityY;
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;
	/**
	 * How far past the min/max range the offset may go. A value of 0 freezes that axis in both
	 * scrollBy and update.
	 */
	public int bounceX;
	public int bounceY;
	/**
	 * Bits 0x1 and 0x2 drive click cancelling on release and velocity coupling in applyVelocity.
	 */
	public int axes;
	public int friction;
	public IScrollViewListenner listener = null;

	public CCScrollView() {
		downPoint = new CCPoint(this);
		movePoint = new CCPoint(this);
		bounds = new CCRect(this);
		// These defaults give a range of -150..0 on each axis, so with a bounce of 50 the offset
		// is held within -200..50 pixels.
		setYRange(-150, 0);
		setXRange(-150, 0);
		setBounce(50, 50);
		setFriction(30 << 16); // 30
	}

	public final void init(int axes) {
		this.axes = axes;
		offsetX = 0;
		offsetY = 0;
		velocityX = 0;
		velocityY = 0;
		touching = false;
		horizontalMoved = false;
		verticalMoved = false;
		setBounds(0, 0, Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight());
	}

	public final void setListener(IScrollViewListenner listener) {
		this.listener = listener;
	}

	// 刷新速度
	public final void update(float tpf) {
		if (!touching) {
			if (bounceX != 0) {
				updateX(tpf);
			}
			if (bounceY != 0) {
				updateY(tpf);
			}
		}
	}

	/**
	 * Handles three regions: below minX, above maxX, or inside the range. Inside the range,
	 * velocity loses friction*tpf per update without crossing zero; with friction 30<<16 and tpf
	 * 1/60 that is 32768, half a pixel. Past an edge the velocity is bent back toward the range.
	 */
	private final void updateX(float tpf) {
		// 行走了多远
		int posX = offsetX >> 16;
		int offset = 0;
		float angle = 0;
		if (posX < minX) {
			if (posX <= minX - bounceX && velocityX < 0) {
				velocityX = -velocityX;
				// At the hard limit while still moving outward, the velocity is reversed and the
				// offset is pinned to the limit. (minX - bounceX) << 16 is how the shift parses,
				// because shift binds weaker than minus.
				posX = minX - bounceX;
				offsetX = minX - bounceX << 16;
			}
			// angle = pi/2 * (distance from the hard limit) / bounceX, running from 0 at the hard
			// limit to pi/2 at minX. With bounceX 50 and posX = minX - 25 the angle is pi/4 and
			// sin is 0.707; with friction 30<<16 and tpf 1/60 that gives an offset of about
			// 231700, roughly 3.5 pixels.
			angle = (1.5707964F * (posX - (minX - bounceX))) / bounceX;
			if (velocityX < 0)
				offset = (int) (0.0F + 10.0F * MathUtils.sin(angle) * friction
						* tpf);
			else
				offset = (int) (0.0F + 10.0F
						* MathUtils.sin(1.5707964F - angle) * friction * tpf);
			// Outward or zero velocity has offset added, slowing and then reversing it. Inward
			// velocity is replaced by offset, which uses sin(pi/2 - angle) and so is larger nearer
			// the hard limit.
			if (velocityX > 0)
				velocityX = offset;
			else
				velocityX += offset;
		} else {
			if (posX > maxX) {
				if (posX >= maxX + bounceX && velocityX > 0) {
					velocityX = -velocityX;
					posX = maxX + bounceX;
					offsetX = maxX + bounceX << 16;
				}

				angle = (1.5707964F * (maxX + bounceX - posX)) / bounceX;
				if (velocityX > 0)
					offset = (int) (0.0F + 10.0F * MathUtils.sin(angle) * friction
							* tpf);
				else
					offset = (int) (0.0F + 10.0F
							* MathUtils.sin(1.5707964F - angle) * friction * tpf);
				if (velocityX > 0)
					velocityX -= offset;
				else
					velocityX = -offset;
			} else if (velocityX < 0) {
				velocityX = (int) (velocityX + friction * tpf);
				if (velocityX > 0) {
					velocityX = 0;
				}
			} else {
				if (velocityX > 0) {
					velocityX = (int) (velocityX - friction * tpf);
					if (velocityX < 0) {
						velocityX = 0;
					}
				}
			}
		}
		// This final clamp keeps the offset inside the hard limits whatever velocity produced it.
		offsetX += velocityX;
		if (offsetX >> 16 > maxX + bounceX) {
			offsetX = (maxX + bounceX << 16);
		} else {
			if (offsetX >> 16 < minX - bounceX)
				offsetX = (minX - bounceX << 16);
		}
	}

	/**
	 * Mirrors updateX on the vertical axis, using minY, maxY and bounceY.
	 */
	private final void updateY(float tpf) {
		int posY = offsetY >> 16;
		int offset = 0;
		float angle = 0;
		if (posY < minY) {
			if (posY <= minY - bounceY && velocityY < 0) {
				velocityY = -velocityY;
				posY = minY - bounceY;
				offsetY = minY - bounceY << 16;
			}
			angle = (1.5707964F * (posY - (minY - bounceY))) / bounceY;
			if (velocityY < 0)
				offset = (int) (0.0F + MathUtils.sin(angle) * 10.0F * friction
						* tpf);
			else
				offset = (int) (0.0F + MathUtils.sin(1.5707964F - angle) * 10.0F
						* friction * tpf);
			if (velocityY > 0)
				velocityY = offset;
			else
				velocityY += offset;
		} else if (posY > maxY) {
			if (posY >= maxY + bounceY && velocityY > 0) {
				velocityY = -velocityY;
				posY = maxY + bounceY;
				offsetY = maxY + bounceY << 16;
			}

			angle = (1.5707964F * (maxY + bounceY - posY)) / bounceY;
			if (velocityY > 0)
				offset = (int) (0.0F + MathUtils.sin(angle) * 10.0F * friction
						* tpf);
			else
				offset = (int) (0.0F + MathUtils.sin(1.5707964F - angle) * 10.0F
						* friction * tpf);
			if (velocityY > 0)
				velocityY -= offset;
			else
				velocityY = -offset;
		} else if (velocityY < 0) {
			velocityY = (int) (velocityY + friction * tpf);
			if (velocityY > 0)
				velocityY = 0;
		} else {
			if (velocityY > 0) {
				velocityY = (int) (velocityY - friction * tpf);
				if (velocityY < 0) {
					velocityY = 0;
				}
			}
		}
		offsetY += velocityY;
		if (offsetY >> 16 > maxY + bounceY) {
			offsetY = (maxY + bounceY << 16);
		} else {
			if (offsetY >> 16 < minY - bounceY)
				offsetY = (minY - bounceY << 16);
		}
	}

	public final int getOffsetX() {
		return offsetX >> 16;
	}

	public final int getMinY() {
		return minY;
	}

	public final void setYRange(int top, int bottom) {
		minY = top;
		maxY = bottom;
	}

	public final void setXRange(int left, int right) {
		minX = left;
		maxX = right;
	}

	public final void setBounce(int x, int y) {
		bounceX = x;
		bounceY = y;
	}

	public final void setFriction(int friction) {
		this.friction = friction;
	}

	public final void setBounds(int left, int top, int right, int bottom) {
		bounds.left = left;
		bounds.top = top;
		bounds.right = right;
		bounds.bottom = bottom;
	}

	/**
	 * Applies a 16.16 drag delta directly, clamping only at the hard limit in the direction of
	 * travel.
	 */
	private final void scrollBy(int x, int y) {
		if (bounceX != 0) {
			offsetX += x;
			int posX = offsetX >> 16;
			if (x < 0) {
				if (posX <= minX - bounceX)
					offsetX = minX - bounceX << 16;
			} else if (posX >= maxX + bounceX) {
				offsetX = maxX + bounceX << 16;
			}
		}

		if (bounceY != 0) {
			offsetY += y;
			int posY = offsetY >> 16;
			if (y < 0) {
				if (posY <= minY - bounceY)
					offsetY = (minY - bounceY << 16);
			} else if (posY >= maxY + bounceY) {
				offsetY = (maxY + bounceY << 16);
			}
		}
	}

	/**
	 * Deltas under 3 pixels (196608 = 3 << 16) count as no movement and stop that axis; larger
	 * ones set the moved flag. A delta against the current velocity zeroes it instead of adding,
	 * so a reversed drag starts fresh. Velocity is capped at 30 pixels per update (1966080 = 30 <<
	 * 16).
	 */
	private final void applyVelocity(int vx, int vy) {
		if (Math.abs(vx) < 196608) {
			vx = 0;
		} else {
			horizontalMoved = true;
		}

		if (Math.abs(vy) < 196608) {
			vy = 0;
		} else {
			verticalMoved = true;
		}

		if (vx == 0) {
			velocityX = 0;
		} else if (vx > 0) {
			if (velocityX < 0)
				velocityX = 0;
			else
				velocityX += vx;
		} else {
			if (velocityX > 0)
				velocityX = 0;
			else {
				velocityX += vx;
			}
		}

		if (vy == 0) {
			velocityY = 0;
		} else if (vy > 0) {
			if (velocityY < 0) {
				velocityY = 0;
			} else {
				velocityY += vy;
			}
		} else {
			if (velocityY > 0) {
				velocityY = 0;
			} else {
				velocityY += vy;
			}
		}
		if (velocityX > 0) {
			if (velocityX >= 1966080)
				velocityX = 1966080;
		} else {
			if (velocityX <= -1966080) {
				velocityX = -1966080;
			}
		}
		if (velocityY > 0) {
			if (velocityY >= 1966080)
				velocityY = 1966080;
		} else {
			if (velocityY <= -1966080) {
				velocityY = -1966080;
			}
		}
		// With only bit 0x1 set, a stronger vertical velocity is copied into velocityX at the same
		// magnitude, keeping velocityX's sign (zero counts as positive). The next block does the
		// reverse for bit 0x2 alone.
		if (((axes & 0x2) == 0) && ((axes & 0x1) != 0)) {
			if (Math.abs(velocityY) > Math.abs(velocityX)) {
				if (velocityX < 0)
					velocityX = (-Math.abs(velocityY));
				else {
					velocityX = Math.abs(velocityY);
				}
			}
		}
		if (((axes & 0x1) == 0) && ((axes & 0x2) != 0)) {
			if (Math.abs(velocityY) < Math.abs(velocityX)) {
				if (velocityY < 0)
					velocityY = (-Math.abs(velocityX));
				else
					velocityY = Math.abs(velocityX);
			}
		}
	}

	@Override
	public boolean onTouch(CCTouchEvent touchEvent) {
		boolean res = false;
		float x = touchEvent.x;
		float y = touchEvent.y;
		switch (touchEvent.action) {
		case 0:
			res = !((x > bounds.right) || (x < bounds.left)
					|| (y > bounds.bottom) || (y < bounds.top));
			touching = true;
			downPoint.x = (int) x;
			downPoint.y = (int) y;
			velocityX = 0;
			velocityY = 0;
			horizontalMoved = false;
			verticalMoved = false;
			break;
		case 2:
			if (touching) {
				movePoint.x = (int) x;
				movePoint.y = (int) y;
				int vx = movePoint.x - downPoint.x << 16;
				int vy = movePoint.y - downPoint.y << 16;
				applyVelocity(vx, vy);
				scrollBy(vx, vy);
				downPoint.x = movePoint.x;
				downPoint.y = movePoint.y;
				res = true;
			}
			break;
		case 1:
			touching = false;
			// A click needs no movement on either axis when both bits are set, no vertical
			// movement with 0x2 alone, and no horizontal movement with 0x1 alone. With neither bit
			// set, or a null listener, no click fires.
			if (((axes & 0x2) != 0) && ((axes & 0x1) != 0)) {
				if ((horizontalMoved) || (verticalMoved) || (listener == null)) {

				} else {
					listener.onClick(x, y);
				}
			} else if ((axes & 0x2) != 0) {
				if ((verticalMoved) || (listener == null)) {

				} else {
					listener.onClick(x, y);
				}
			} else {
				if (((axes & 0x1) == 0) || (horizontalMoved)
						|| (listener == null)) {

				} else {
					listener.onClick(x, y);
				}

			}
			break;
		default:
			res = true;
			break;
		}
		return res;
	}

	public static class CCPoint {
		public int x;
		public int y;
		final CCScrollView owner;

		public CCPoint(CCScrollView view) {
			this.owner = view;
			this.x = 0;
			this.y = 0;
		}
	}

	public static class CCRect {
		public int left;
		public int top;
		public int right;
		public int bottom;
		final CCScrollView owner;

		public CCRect(CCScrollView view) {
			this.owner = view;
			this.left = 0;
			this.top = 0;
			this.right = 0;
			this.bottom = 0;
		}
	}
}
