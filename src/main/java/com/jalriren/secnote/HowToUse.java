/*
 * Only inflates the how-to-use layout; everything shown on this screen comes from that layout.
 */
package com.jalriren.secnote;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HowToUse extends AppCompatActivity
{

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_how_to_use);

        }
}
