/*
 * Lets the user pick a lock screen background from the bundled images in Constants.backImgs, shown
 * one per page in a pager with bullet indicators. Tapping an image saves its position under
 * "back_img_index", returns RESULT_OK and finishes, then shows an interstitial ad when the
 * ad_network string names the network that was set up. The ad setup in onCreate depends on that
 * same string. onActivityResult handles a camera capture with request code 1 by checking for
 * "new_image.jpg" in the app's files directory.
 */
package com.landalin.lockscreenlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.landalin.advert.Advert;
import com.landalin.lockscreenlib.utils.Constants;
import com.landalin.lockscreenlib.utils.SharedPreferencesUtil;
import com.robohorse.pagerbullet.PagerBullet;

import java.io.File;

public class SelectBackImgActivity extends Activity {

    PagerBullet viewPager;
    SelectBackAdapter adapter;
    Advert adverts;
    boolean adsRemoved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adverts = new Advert(this, null);
        // The content view, banner and interstitial are set up only in this branch; the other
        // network value only starts that network.
        if (getString(R.string.ad_network).equals("admob") || getString(R.string.ad_network).equals("nothing")) {
            setContentView(R.layout.back_activity);
            adverts.initAdmobInterstitial(getString(R.string.app_id), getString(R.string.inter_id));
            adverts.initAdMobBanner(R.id.adView);
            adverts.show(Advert.ADMOB);
        } else if (getString(R.string.ad_network).equals("startapp")) {
            adverts.initStartApp(getString(R.string.start_app_id));
        }

        viewPager = (PagerBullet) findViewById(R.id.pager);
        adapter = new SelectBackAdapter(this, Constants.backImgs);
        viewPager.setAdapter(adapter);
        viewPager.setIndicatorTintColorScheme(0xFF00FF00, Color.WHITE);
    }

    /**
     * Builds one page per image resource id; the page count is the array length.
     */
    public class SelectBackAdapter extends PagerAdapter {

        Context context;
        int[] backImgs;
        LayoutInflater inflater;
        /**
         * Overwritten by each instantiateItem call, so it refers to the most recently built page,
         * which setImg then changes.
         */
        ImageView imgBack;
        Activity activity;

        public SelectBackAdapter(Activity activity, int[] backImgs) {
            this.activity = activity;
            this.context = activity.getApplicationContext();
            this.backImgs = backImgs;
        }

        @Override
        public int getCount() {
            return backImgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view as its key object, so a page matches
            // when it is that same view.
            return view == ((RelativeLayout) object);
        }

        public void setImg(Bitmap img) {
            imgBack.setImageBitmap(img);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.back_item, container, false);

            imgBack = (ImageView) itemView.findViewById(R.id.back_img);
            // Shows the image for this page; for example, page 2 displays backImgs[2], and tapping
            // it saves 2 as the background index.
            imgBack.setImageResource(backImgs[position]);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("SBA.back_img_index: ", Integer.toString(position));
                    SharedPreferencesUtil.init(getBaseContext());
                    SharedPreferencesUtil.setInt("back_img_index", position);
                    setResult(RESULT_OK);
                    // The activity is finished before the interstitial is shown, so the ad appears
                    // as the screen closes.
                    activity.finish();
                    if (getString(R.string.ad_network).equals("admob") || getString(R.string.ad_network).equals("nothing")) {
                        adverts.displayInterstitial(Advert.ADMOB);
                    } else if (getString(R.string.ad_network).equals("startapp")) {
                    }

                }
            });

            ((ViewPager) container).addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // if the result is capturing Image
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.i("Tag: ", "Receive the camera result");
            File out = new File(getFilesDir(), "new_image.jpg");
            if (!out.exists()) {
                Toast.makeText(getBaseContext(),
                        "Image is not created", Toast.LENGTH_LONG).show();

            } else {
                Log.i("back_photo_path: ", out.getAbsolutePath());
                Intent returnIntent = new Intent();
                // When the photo file exists, the result carries "back_img_index" set to 1.
                returnIntent.putExtra("back_img_index", 1);
                setResult(RESULT_OK, returnIntent);
            }

        } else {
            Toast.makeText(this, "Error while capturing image",
                    Toast.LENGTH_LONG).show();
        }
        // The screen closes whatever the result, after any result has been set.
        finish();
    }

}
