/*
 * Draws non-negative integers as rows of digit sprites, where images[d] is the sprite for digit d.
 * Each drawDecimal overload takes the digit count from getDigitCount or from the caller.
 * Alignments 0 and 2 take place values from the highest digit down, and alignment 1 from the ones
 * digit up. The overloads differ only in tint, alpha and scale, the last forwarding white and
 * opaque values; negative values and unknown alignments draw nothing.
 */
package com.game.basketballshoot.ui;

import com.rabbit.gbd.Gbd;

// align: 0 = left aligned, 1 = right aligned (drawn from the last digit
// leftwards), 2 = centered on x
public class CCUIDraw {
	/**
	 * Caps the count at eight. Anything under 10, negatives included, counts as one digit, and
	 * every value of 10,000,000 or more counts as eight.
	 */
	public static final int getDigitCount(int value) {
		int digits;
		if (value < 10)
			digits = 1;
		else if (value < 100)
			digits = 2;
		else if (value < 1000)
			digits = 3;
		else if (value < 10000)
			digits = 4;
		else if (value < 100000)
			digits = 5;
		else if (value < 1000000)
			digits = 6;
		else if (value < 10000000)
			digits = 7;

		else
			digits = 8;
		return digits;
	}

	public static final void drawDecimal(int value, int x,
			int y, int depth, int spacing, int align,
			int[] images) {
		// divisor starts at 10^8 and unit at 10^7, the places of an eight-digit number; the skip
		// loop lowers both until divisor is 10^digits.
		int divisor = 100000000;
		int unit = 10000000;
		int n = 0;
		if (value >= 0) {
			int digits = getDigitCount(value);
			switch (align) {
			case 0:
				// For value 345: digits is 3, and five skips leave divisor 1000 and unit 100. The
				// loop then draws 345 % 1000 / 100 = 3, then 4, then 5, left to right.
				for (int skip = 0; skip < 8 - digits; skip++) {
					divisor /= 10;
					unit = divisor / 10;
				}
				for (; n < digits; n++) {
					int digit = value % divisor / unit;
					divisor /= 10;
					unit = divisor / 10;
					Gbd.canvas.writeSprite(images[digit], x, y, depth);
					x += spacing;
				}
				break;
			case 1: {
				// Starts from the ones place and steps x leftwards, so x marks the last digit: 345
				// draws 5 at x, 4 at x - spacing and 3 at x - 2 * spacing.
				int modulus = 10;
				int place = 1;
				for (; n < digits; n++) {
					int digit = value % modulus / place;
					modulus *= 10;
					place = modulus / 10;
					Gbd.canvas.writeSprite(images[digit], x, y, depth);
					x -= spacing;
				}
				break;
			}
			case 2: {
				for (int skip = 0; skip < 8 - digits; skip++) {
					divisor /= 10;
					unit = divisor / 10;
				}
				// Shifts the start left by half the row width: 3 digits with spacing 20 are drawn
				// at x - 20, x and x + 20.
				int drawX = x - ((digits - 1) * spacing >> 1);
				for (; n < digits; n++) {
					int digit = value % divisor / unit;
					divisor /= 10;
					unit = divisor / 10;
					Gbd.canvas.writeSprite(images[digit], drawX, y, depth);
					drawX += spacing;
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Same as the overload above but with a caller-given width. Leading zeros appear (7 with
	 * digits 3 draws 007), and higher digits are dropped by the modulus (1234 with digits 3 draws
	 * 234). The 10^8 starting divisor covers widths of up to eight.
	 */
	public static final void drawDecimal(int value, int x,
			int y, int depth, int spacing, int align,
			int digits, int[] images) {
		int divisor = 100000000;
		int unit = 10000000;
		int n = 0;
		if (value >= 0) {
			switch (align) {
			case 0:
				for (int skip = 0; skip < 8 - digits; skip++) {
					divisor /= 10;
					unit = divisor / 10;
				}
				for (; n < digits; n++) {
					int digit = value % divisor / unit;
					divisor /= 10;
					unit = divisor / 10;
					Gbd.canvas.writeSprite(images[digit], x, y, depth);
					x += spacing;
				}
				break;
			case 1: {
				int modulus = 10;
				int place = 1;
				for (; n < digits; n++) {
					int digit = value % modulus / place;
					modulus *= 10;
					place = modulus / 10;
					Gbd.canvas.writeSprite(images[digit], x, y, depth);
					x -= spacing;
				}
				break;
			}
			case 2: {
				for (int skip = 0; skip < 8 - digits; skip++) {
					divisor /= 10;
					unit = divisor / 10;
				}
				int drawX = x - ((digits - 1) * spacing >> 1);
				for (; n < digits; n++) {
					int digit = value % divisor / unit;
					divisor /= 10;
					unit = divisor / 10;
					Gbd.canvas.writeSprite(images[digit], drawX, y, depth);
					drawX += spacing;
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Tinted, scaled variant with rotation fixed at 0. The gap between digits is spacing * scaleX,
	 * truncated: spacing 20 with scaleX 1.5 gives 30, so scaled digits keep proportional gaps.
	 */
	public static final void drawDecimal(int value, int x,
			int y, int depth, int spacing, int align,
			float scaleX, float scaleY, float red,
			float green, float blue, float alpha,
			int[] images) {
		if (value >= 0) {
			int step = (int) (spacing * scaleX);
			int digits = getDigitCount(value);
			switch (align) {
			case 0: {
				int divisor = 100000000;
				int unit = 10000000;
				for (int skip = 0; skip < 8 - digits; skip++) {
					divisor /= 10;
					unit = divisor / 10;
				}
				for (int n = 0; n < digits; n++) {
					int digit = value % divisor / unit;
					divisor /= 10;
					unit = divisor / 10;
					Gbd.canvas.writeSprite(images[digit], x,
							y, depth, red, green,
							blue, alpha, scaleX,
							scaleY, 0.0F, false, false);
					x += step;
				}
				break;
			}
			case 1: {
				int modulus = 10;
				int place = 1;
				for (int n = 0; n < digits; n++) {
					int digit = value % modulus / place;
					modulus *= 10;
					place = modulus / 10;
					Gbd.canvas.writeSprite(images[digit], x,
							y, depth, red, green,
							blue, alpha, scaleX,
							scaleY, 0.0F, false, false);
					x -= step;
				}
				break;
			}
			case 2: {
				int divisor = 100000000;
				int unit = 10000000;
				for (int skip = 0; skip < 8 - digits; skip++) {
					divisor /= 10;
					unit = divisor / 10;
				}
				// Centering uses the scaled step rather than the raw spacing, so the row stays
				// centred at any scale.
				int drawX = x - ((digits - 1) * step >> 1);
				for (int n = 0; n < digits; n++) {
					int digit = value % divisor / unit;
					divisor /= 10;
					unit = divisor / 10;
					Gbd.canvas.writeSprite(images[digit], drawX,
							y, depth, red, green,
							blue, alpha, scaleX,
							scaleY, 0.0F, false, false);
					drawX += step;
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Same as the tinted variant, with the colour fixed at white and only alpha variable.
	 */
	public static final void drawDecimal(int value, int x,
			int y, int depth, int spacing, int align,
			float scaleX, float scaleY, float alpha,
			int[] images) {
		if (value >= 0) {
			int step = (int) (spacing * scaleX);
			int digits = getDigitCount(value);
			switch (align) {
			case 0: {
				int divisor = 100000000;
				int unit = 10000000;
				for (int skip = 0; skip < 8 - digits; skip++) {
					divisor /= 10;
					unit = divisor / 10;
				}
				for (int n = 0; n < digits; n++) {
					int digit = value % divisor / unit;
					divisor /= 10;
					unit = divisor / 10;
					Gbd.canvas.writeSprite(images[digit], x,
							y, depth, 1.0F, 1.0F, 1.0F,
							alpha, scaleX, scaleY, 0.0F,
							false, false);
					x += step;
				}
				break;
			}
			case 1: {
				int modulus = 10;
				int place = 1;
				for (int n = 0; n < digits; n++) {
					int digit = value % modulus / place;
					modulus *= 10;
					place = modulus / 10;
					Gbd.canvas.writeSprite(images[digit], x,
							y, depth, 1.0F, 1.0F, 1.0F,
							alpha, scaleX, scaleY, 0.0F,
							false, false);
					x -= step;
				}
				break;
			}
			case 2: {
				int divisor = 100000000;
				int unit = 10000000;
				for (int skip = 0; skip < 8 - digits; skip++) {
					divisor /= 10;
					unit = divisor / 10;
				}
				int drawX = x - ((digits - 1) * step >> 1);
				for (int n = 0; n < digits; n++) {
					int digit = value % divisor / unit;
					divisor /= 10;
					unit = divisor / 10;
					Gbd.canvas.writeSprite(images[digit], drawX,
							y, depth, 1.0F, 1.0F, 1.0F,
							alpha, scaleX, scaleY, 0.0F,
							false, false);
					drawX += step;
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Shortcut for scaled drawing in full colour at full opacity.
	 */
	public static final void drawDecimal(int value, int x,
			int y, int depth, int spacing, int align,
			float scaleX, float scaleY, int[] images) {
		drawDecimal(value, x, y, depth, spacing, align, scaleX, scaleY,
				1.0F, 1.0F, 1.0F, 1.0F, images);
	}
}
