package net.minecraft;

import java.awt.Color;

/** Stand-in for the game's MathHelper (class_3532). */
public final class class_3532 {
	/** clamp */ public static int method_15340(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
	/** hsvToRgb: each from 0 to 1, to 0xRRGGBB */ public static int method_15369(float hue, float saturation, float value) { return Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF; }
}
