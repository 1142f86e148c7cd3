/*
 * Plain holder for one ad entry: an id, title, description and icon resource id. The four-argument
 * constructor and the copy constructor both fill the fields through setData.
 */
package com.landalin.myadslib;

public class MyAd{
	public int id;
	public String title;
	public String description;
	public int iconResId;
	
	public MyAd(){
		
	}
	
	public MyAd(int id, String title, String description, int iconId){
		setData(id, title, description, iconId);
	}
	
	public MyAd(MyAd ad){
		setData(ad.id, ad.title, ad.description, ad.iconResId);
	}
	
	public void setData(int id, String title, String description, int iconId){
		this.id = id;
		this.title = title;
		this.description = description;
		this.iconResId = iconId;
	}
}
