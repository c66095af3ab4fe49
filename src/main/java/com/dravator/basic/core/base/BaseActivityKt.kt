package com.dravator.basic.core.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The AppCompat root of the client's screens (BaseActivity builds on it).
 */
abstract class BaseActivityKt : AppCompatActivity()
