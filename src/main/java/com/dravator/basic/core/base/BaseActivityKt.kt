package com.dravator.basic.core.base

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * The AppCompat root of the client's screens (BaseActivity builds on it); requests bound to it
 * (RxLifecycleUtils, the presenters) end with the screen.
 */
abstract class BaseActivityKt : RxAppCompatActivity()
