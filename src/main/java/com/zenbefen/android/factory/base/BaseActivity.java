package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;

/**
 * A page that hosts a module's fragment (gotoChild) full screen, with the sign and extras of its
 * intent ("extra"); a horizontal swipe calls left2Right or right2Left, which the page hands on.
 */
public class BaseActivity extends BaseFragmentActivity {
    protected Bundle bundle;
    protected String sign;
    private GestureDetector gestures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || isMenuOpen()) return false;
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) < Variable.LEFT_RIGHT_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) return false;
                if (dx > 0) left2Right();
                else right2Left();
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Shows the module's page for the bundle. */
    public void gotoChild(Bundle bundle) {
    }

    /** Whether a menu over the page takes the swipes. */
    public boolean isMenuOpen() {
        return false;
    }

    /** The title bar's right button. */
    public void rightClick() {
    }

    /** A swipe from left to right: back. */
    public void left2Right() {
        goBack();
    }

    /** A swipe from right to left. */
    public void right2Left() {
    }

    public void goBack() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
    }
}
