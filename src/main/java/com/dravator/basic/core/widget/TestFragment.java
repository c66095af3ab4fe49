package com.dravator.basic.core.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.core.base.BaseFragment2;

/**
 * The page that stands where a column or channel has no page of its own: it shows the name it
 * was given (the column's name, or "unsupport" and the channel type).
 */
public class TestFragment extends BaseFragment2 {

    private static final String ARG_TEXT = "text";

    public static TestFragment newInstance(String text, @Nullable Bundle extras) {
        TestFragment fragment = new TestFragment();
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(getArguments() == null ? null : getArguments().getString(ARG_TEXT));
        return textView;
    }
}
