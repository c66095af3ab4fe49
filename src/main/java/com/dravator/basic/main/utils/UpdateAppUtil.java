package com.dravator.basic.main.utils;

import com.vector.update_app.HttpManager;

/** The version check's HTTP side, handed to the update manager (the stand-in asks nothing of it). */
public class UpdateAppUtil implements HttpManager {
}
