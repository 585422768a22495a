/*
 * Shows the splash logo with the transform animation, then after three seconds opens Menu and
 * finishes itself so that back does not return to the splash.
 */
package com.proj.dinocom.kuispahlawannasional;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashProj extends Activity {

    private ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_proj);

        // untuk animaton
        logo = findViewById(R.id.splogo);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.transform);
        logo.startAnimation(myAnim);

        // proses launch main screen
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    startActivity(new Intent(SplashProj.this, Menu.class));
                    finish();
                }
            }
        };
        thread.start();
    }

}
