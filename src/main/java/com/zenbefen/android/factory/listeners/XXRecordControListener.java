package com.zenbefen.android.factory.listeners;

/** The recording's play/pause button was tapped. */
public interface XXRecordControListener {
    void recordContro();
}
