package com.dravator.basic.dao.model.events;

/** The home carousel: its image and position, a reset, or its theme colour. */
public class CarouselColorStateEvent {
    public String carouselImg;
    public float y;
    public boolean reset;
    public int color;

    public CarouselColorStateEvent(String carouselImg, float y) {
        this.carouselImg = carouselImg;
        this.y = y;
    }

    public CarouselColorStateEvent(boolean reset) {
        this.reset = reset;
    }

    public CarouselColorStateEvent(int color) {
        this.color = color;
    }
}
