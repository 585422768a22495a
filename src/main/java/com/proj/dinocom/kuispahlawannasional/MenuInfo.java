/*
 * Shows the static menu_info layout and has no other behavior.
 */
package com.proj.dinocom.kuispahlawannasional;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MenuInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_info);
    }
}
