package com.landalin.myadslib;

/**
 * Static links to this apps in market
 */
public class Constants {
	//Google market url
	public static final String GOOGLE_MARKET_LINK = "market://details?id=";
	
	//Standard landalin market applications
	public static String[] my_apps = {"com.landalin.shopinglist", 
			"com.landalin.tabatatimer", "com.landalin.weightcontrol", 
			"com.landalin.flashlight", "com.landalin.textlab"};
	/**
	 * Indexed in parallel with my_apps: entry i here belongs to my_apps[i], so all three arrays
	 * must keep the same order and length.
	 */
	public static int[] my_ads_icon_id = {R.drawable.shop_list_icon_512, R.drawable.icon512, R.drawable.icon, R.drawable.flash_icon512, R.drawable.t_icon512};
	public static int[] layout_color = {0xFFC6FF00, 0xFFFFFFFF, 0xFF40C4FF, 0xFFF9A825, 0xFF9900CC};
}
