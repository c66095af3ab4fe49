package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

/** The factory's activities: the context fields that its pages use, and the module data hook. */
public class BaseFragmentActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
    }

    /** Reads the page's module data (see HogeActionBarActivity). */
    protected void getModuleData() {
    }
}
