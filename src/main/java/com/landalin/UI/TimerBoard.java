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
		// The result of howManyTimeToDate is treated as milliseconds. Example: 93600000 ms gives
		// 93600 s, shown as 1 day, 2 hours, 0 minutes and 0 seconds.
		float seconds = (myDate.howManyTimeToDate(toDate) / 1000l);
		float minuties = seconds/60f;
		float hours = minuties/60f;
		float days = hours / 24f;
		// The (int) cast binds before the multiplication, so only whole days are removed and hours
		// stays below 24 for a non-negative span.
		hours = hours - (int)days*24;
		minuties = (hours%60f - (int) hours) * 60;
		String strSeconds = Integer.toString((int) ((minuties%60f - (int) minuties) * 60f));
		String strMinuties = Integer.toString((int) minuties);
		String strHours = Integer.toString((int) hours);
		String strDays = Integer.toString((int) days);
		String boardText = strDays + dPref + strHours + hPref + strMinuties + mPref + strSeconds + sPref;
		
		setText(boardText);
	}
}
