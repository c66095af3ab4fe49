package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/** A page that hosts a module's fragment: the swipes, the way home and to a child page. */
public interface HomeEvent {
    void left2Right();

    void right2Left();

    void toHome();

    void gotoChild(Bundle bundle);

    boolean isMenuOpen();

    void rightClick();
}
