/*
 * Lets the user pick a background color. The picker starts from the color passed in the "color"
 * extra, and the button saves the chosen color to the "wallpaper_settings" preferences under
 * "back_color_value", then closes the activity.
 */
package com.landalin.flowers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorPickerActivity extends Activity implements ColorPicker.OnColorChangedListener {
	private ColorPicker picker;
	private SVBar svBar;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_picker_activity);

		/*
		 * To get the color, simply add the
		 * ColorPicker to your activity and call the
		 * method getColor()
		 */
		picker = (ColorPicker) findViewById(R.id.picker);
		svBar = (SVBar) findViewById(R.id.svbar);
		button = (Button) findViewById(R.id.changeColorButton);
		picker.addSVBar(svBar);
		picker.setOnColorChangedListener(this);

		Bundle extras = getIntent().getExtras();
		// Used only when the activity starts without extras; a Bundle that lacks the "color" key
		// yields 0 instead.
		int oldColor = -1;
		if (extras != null) {
			oldColor = extras.getInt("color");
		}
		picker.setColor(oldColor);
		
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences prefs = getSharedPreferences(
						"wallpaper_settings", MODE_PRIVATE);
				// commit writes synchronously, so the value is stored before finish() runs.
				prefs.edit()
						.putInt("back_color_value", picker.getColor())
						.commit();
				picker.setOldCenterColor(picker.getColor());
				finish();
				
			}
		});
		
		
	}

	@Override
	public void onColorChanged(int color) {
	}

}
