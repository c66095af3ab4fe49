// Stand-in for the Phoenix photo picker: how the app loads images into the picker's views.
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String imagePath, int maxWidth);
}
