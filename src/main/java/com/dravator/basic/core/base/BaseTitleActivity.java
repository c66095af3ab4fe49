package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;

import audio.AudioPlayerManager;
import binding.BindingInflater;

/**
 * A screen with a title bar (back, title, the read-aloud button) over its content, the view
 * binding VB; subclasses set up their views in initView and load in initData.
 */
public abstract class BaseTitleActivity<VB extends ViewBinding> extends BaseActivityKt {
    public VB binding;
    public View backButton;
    public TextView titleTv;
    public View audioButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        backButton = findViewById(R.id.iv_title_back);
        titleTv = findViewById(R.id.tv_title_name);
        audioButton = findViewById(R.id.iv_title_audio);
        backButton.setOnClickListener(v -> onBackPressed());
        audioButton.setOnClickListener(v -> AudioPlayerManager.stopAudio());
        ViewGroup content = findViewById(R.id.fl_title_content);
        binding = createBinding(content);
        content.addView(binding.getRoot());
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    /** The content's binding: VB inflated into the content area. */
    public VB createBinding(ViewGroup content) {
        return BindingInflater.inflate(this, getLayoutInflater(), content);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleTv.setText(title);
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /** The user asked to load again after an error. */
    public void onRetry() {
    }
}
