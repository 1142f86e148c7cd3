package com.landalin.UI;

/**
 * Colours of windows, titles and indicators, picked from a fixed table by index.
 */
public class ColorTheme {
	// backColor, titleBackColor, titleTxtColor, softLightColor, hilightText
	private static final int[][] THEMES = {
		{0xFF202020, 0xFF606060, 0xFFFFFFFF, 0x40FFFFFF, 0xFFFFFF00},	// 0 grey
		{0xFF0D1B4C, 0xFF2040C0, 0xFFFFFFFF, 0x402040C0, 0xFF80C0FF},	// 1 blue
		{0xFF0A3A0A, 0xFF20A020, 0xFFFFFFFF, 0x4020A020, 0xFFC0FF80},	// 2 green
		{0xFF4C0A0A, 0xFFC02020, 0xFFFFFFFF, 0x40C02020, 0xFFFFC080},	// 3 red
		{0xFF3A0A4C, 0xFF9030C0, 0xFFFFFFFF, 0x409030C0, 0xFFFF80FF},	// 4 purple
		{0xFF4C2A00, 0xFFFF8000, 0xFFFFFFFF, 0x40FF8000, 0xFFFFE080},	// 5 orange
		{0xFF4C0030, 0xFFFF60C0, 0xFFFFFFFF, 0x40FF60C0, 0xFFFFC0E0},	// 6 pink
		{0xFFFFFFFF, 0xFF0494BE, 0xFF000000, 0x400494BE, 0xFF0494BE},	// 7 light
		{0xFF000000, 0xFFFFD700, 0xFF000000, 0x40FFD700, 0xFFFFD700},	// 8 gold
		{0x80000000, 0xFFFFFFFF, 0xFFFFFFFF, 0x50FFFFFF, 0x30FFFFFF},	// 9 white on transparent (lock screen)
	};

	public int backColor;
	public int titleBackColor;
	public int titleTxtColor;
	public int softLightColor;
	public int hilightText;

	/**
	 * @param index row of the table; an index outside it gives theme 0
	 */
	public ColorTheme(int index) {
		if (index < 0 || index >= THEMES.length)
			index = 0;
		int[] t = THEMES[index];
		backColor = t[0];
		titleBackColor = t[1];
		titleTxtColor = t[2];
		softLightColor = t[3];
		hilightText = t[4];
	}

	public ColorTheme(ColorTheme theme) {
		backColor = theme.backColor;
		titleBackColor = theme.titleBackColor;
		titleTxtColor = theme.titleTxtColor;
		softLightColor = theme.softLightColor;
		hilightText = theme.hilightText;
	}
}
