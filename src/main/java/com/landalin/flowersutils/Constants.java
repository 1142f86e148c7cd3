/*
 * Gathers app-wide constants: ad section ids, defaults and allowed ranges for object count, speed
 * and size, store names with their page and link prefixes, shared preference file names, and the
 * pixel size used for flower bitmaps.
 */
package com.landalin.flowersutils;

public final class Constants
{
	public final static String NOT_ID = "YOUR_NOT_SECTION_ID";
	public final static String ICON_ID = "YOUR_ICON_SECTION_ID";
	public final static String INTEREST_ID = "YOUR_INTEREST_SECTION_ID";
	public final static String AUDIO_ID = "YOUR_AUDIO_SECTION_ID";
	
	public final static String APP_WALL = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_APP_WALL_SECTION_ID";
	
	/**
	 * Defaults for object count, speed and size, each paired by name with the MIN and MAX limits
	 * below.
	 */
	public final static int DEF_OBJECTS = 15;
	public final static int DEF_SPEED = 20;
	public final static int DEF_SIZE = 20;
	
	public final static int MIN_SPEED = 5;
	public final static int MAX_SPEED = 50;
	public final static int MIN_SIZE = 120;
	public final static int MAX_SIZE = 550;

	public final static int MIN_OBJECTS = 5;
	public final static int MAX_OBJECTS = 31;
	
	/**
	 * Holds the same text as GOOGLE, one of the three store keys GOOGLE, SAMSUNG and SLIDEME.
	 */
	public final static String MARKET = "Google";
	
	public final static boolean UNITY3D_DEBUG = false;

	public final static String MY_AD_APP_NAME = "com.landalin.bubbles";
	
	public final static String APP_NAME = "com.landalin.rosespro";
	
	/**
	 * Both names point to the same "wallpaper_settings" file that ColorPickerActivity writes the
	 * background color to.
	 */
	public final static String NEW_SHARED_PREFS_NAME = "wallpaper_settings";
	
	public final static String SHARED_PREFS_NAME = "wallpaper_settings";
	
	public final static String GOOGLE = "Google";
	public final static String SAMSUNG = "Samsung";
	public final static String SLIDEME = "SlideMe";
	
	/**
	 * Each store gets a publisher page plus a site link prefix and a market link prefix; all three
	 * site prefixes hold the same text.
	 */
	public final static String GOOGLE_LANDALIN_PAGE = "market://search?q=pub:SampleDev";
	public final static String GOOGLE_SITE_LINK = "http://play.google.com/store/apps/details?id=";
	public final static String GOOGLE_MARKET_LINK = "market://details?id=";
	
	public final static String SAMSUNG_LANDALIN_PAGE = "samsungapps://SellerDetail/YOUR_SELLER_ID";
	public final static String SAMSUNG_SITE_LINK = "http://play.google.com/store/apps/details?id=";
	public final static String SAMSUNG_MARKET_LINK = "samsungapps://ProductDetail/";
	
	public final static String SLIDEME_LANDALIN_PAGE = "http://slideme.org/user/sampledev";
	public final static String SLIDEME_SITE_LINK = "http://play.google.com/store/apps/details?id=";
	public final static String SLIDEME_MARKET_LINK = "http://slideme.org/application/";
	
	/**
	 * A minimal HTML page with zero body margin and padding that loads the banner script.
	 */
	public static final String HTML_BANNER = "<html>"
			+ "<body style='margin:0;padding:0;'>"
					+ "<script type='text/javascript' src='http://ad.leadboltads.net/show_app_ad.js?section_id=YOUR_BANNER_SECTION_ID'>"
		+ "</script></script></body></html>";
	
	/**
	 * Side length in pixels that Flower scales every bitmap to.
	 */
	public final static int REAL_FLOW_SIZE = 200;
}
