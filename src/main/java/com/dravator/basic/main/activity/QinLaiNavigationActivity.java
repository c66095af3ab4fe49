/*
 * Hosts the quick navigation fragment as the whole content of a plain activity.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.main.fragment.QinLaiNavigationFragment;

/** The quick home navigation as a screen of its own ("/main/QinLaiNagivationActivity"). */
public class QinLaiNavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new QinLaiNavigationFragment())
                    .commit();
        }
    }
}
