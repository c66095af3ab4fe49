package com.zenbefen.android.factory.Interface;

import com.zenbefen.android.factory.bean.VodBean;

import java.util.ArrayList;

/** A programme of an audio column was picked (or the first came): the page plays it, knowing the list for next and previous. */
public interface MixMedia21VodProgramClickListener {
    void loadVideoHandler(ArrayList<VodBean> programList, int position);
}
