/*
 * Shows a countdown to a stored target time as days, hours, minutes and seconds, each followed by
 * a unit label read from string resources. Both constructors load the four labels and create a
 * MyDate. setDate stores the target, and each Update call asks MyDate for the milliseconds left
 * and passes the rebuilt text to setText. Destroy drops the labels and releases MyDate.
 */
package com.landalin.UI;

import android.content.Context;

import com.landalin.utilities.MyDate;
import com.landalin.utilities.R;

public class TimerBoard extends Board {
	/**
	 * Board's text will be the number of days, hours, etc.
	 */
	MyDate myDate;
	String dPref, hPref, mPref, sPref;
	long toDate;

	@Override
	public void Destroy() {
		super.Destroy();
		dPref = null;
		hPref = null;
		mPref = null;
		sPref = null;
		if (myDate != null)	myDate.Destroy();
		myDate = null;
	}
	
	public TimerBoard(Context ctx, int align, int sw, int sh, int w, int h, int bw, int br, ColorTheme theme) {
		super(ctx, align, sw, sh, w, h, bw, br, theme, false);
		initPrefs();
		myDate = new MyDate();
	}
	
	public TimerBoard(Context ctx, int cx, int cy, int w, int h, int bw, int br, ColorTheme theme) {
		super(cx, cy, w, h, bw, br, theme, false);
		// The parent constructor used here takes no context, so it must be set before initPrefs
		// reads the resources.
		context = ctx;
		initPrefs();
		myDate = new MyDate();
	}
	
	public void setDate(long date) {
		toDate = date;
	}

	private void initPrefs() {
		dPref = context.getResources().getString(R.string.day);
		hPref = context.getResources().getString(R.string.hour);
		mPref = context.getResources().getString(R.string.minutie);
		sPref = context.getResources().getString(R.string.second);
	}
	
	public void Update() {
		// Whole seconds come from long division before the float math. For 90061 s, hours is 25.02
		// and days is 1.04.
		float seconds = (myDate.howManyTimeToDate(toDate) / 1000L);
		float minutes = seconds/60f;
		float hours = minutes/60f;
		float days = hours / 24f;
		// The cast applies to days alone, so only whole days are removed: 25.02 - 24 leaves 1.02
		// hours.
		hours = hours - (int)days*24;
		// hours is under 24 here, so the modulo leaves it unchanged, and the fraction of an hour
		// times 60 gives the minutes.
		minutes = (hours%60f - (int) hours) * 60;
		String strSeconds = Integer.toString((int) ((minutes%60f - (int) minutes) * 60f));
		String strMinutes = Integer.toString((int) minutes);
		String strHours = Integer.toString((int) hours);
		String strDays = Integer.toString((int) days);
		String boardText = strDays + dPref + strHours + hPref + strMinutes + mPref + strSeconds + sPref;
		
		setText(boardText);
	}
}
