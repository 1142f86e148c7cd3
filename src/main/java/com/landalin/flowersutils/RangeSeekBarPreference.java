package com.landalin.flowersutils;

import android.content.Context;
import android.preference.SeekBarPreference;
import android.util.AttributeSet;

/**
 * Seek bar preference that stores an int no lower than its android:min, since the framework's own
 * seek bar starts at 0. Wallpaper reads these values with getInt, and fewer flowers than
 * Constants.MIN_OBJECTS would leave Scene.initFlowers without a single row.
 */
public class RangeSeekBarPreference extends SeekBarPreference {
	private final int min;

	public RangeSeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		min = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "min", 0);
	}

	@Override
	protected boolean persistInt(int value) {
		return super.persistInt(Math.max(min, value));
	}
}
