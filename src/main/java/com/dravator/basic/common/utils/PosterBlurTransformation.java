package com.dravator.basic.common.utils;

/**
 * 海报背景的模糊效果：先按比例缩小，再模糊（the blur of {@link BlurTransformation}, keyed by the poster's url).
 */
public class PosterBlurTransformation extends BlurTransformation {

    /**
     * @param url   the poster's url, part of the cache key
     * @param scale the size kept before blurring, 0.25f keeps a quarter
     */
    public PosterBlurTransformation(String url, float scale) {
        super(url, scale);
    }
}
