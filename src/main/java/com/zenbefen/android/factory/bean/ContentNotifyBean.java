package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A notice that a column bar shows over its tabs (no bar of this build asks for one). */
public class ContentNotifyBean implements Serializable {
}
