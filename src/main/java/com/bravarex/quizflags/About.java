/*
 * Shows the about screen, initializes the Appodeal SDK with the app key from string resources, and
 * places a bottom banner and a medium-rectangle ad in the layout's ad views.
 */
package com.bravarex.quizflags;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

       Appodeal.initialize(this, getString(R.string.appodeal_ads), 263);
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(this, Appodeal.BANNER_BOTTOM);

        Appodeal.setMrecViewId(R.id.appodealMrecView);
        Appodeal.show(this, Appodeal.MREC);
    }
}
