package com.dravator.basic.core.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.IdRes
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import emptyload.LoadServiceBuilder
import java.lang.reflect.ParameterizedType

/**
 * Base screen over the ViewBinding named by its type argument: the binding is inflated through its
 * static inflate(LayoutInflater) and set as the content view. onCreate then runs beforeInit and
 * readSavedState (either returning false finishes the screen), initView, initWidget and initData.
 */
abstract class BaseViewBindingActivity<VB : ViewBinding> : BaseActivityKt() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!beforeInit(savedInstanceState) || !readSavedState(savedInstanceState ?: intent.extras)) {
            finish()
            return
        }
        // Activity.isImmersive, overridden by screens that draw under the status bar.
        if (isImmersive()) {
            // Content draws under the status bar; the screen offsets its own views.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        initView(savedInstanceState)
        initWidget(savedInstanceState)
        initData(savedInstanceState)
    }

    /** Finds the binding class among the type arguments of the nearest generic superclass. */
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater): VB {
        var type = javaClass.genericSuperclass
        var cls: Class<*>? = javaClass
        while (type !is ParameterizedType) {
            cls = cls!!.superclass
            type = cls.genericSuperclass
        }
        val bindingClass = type.actualTypeArguments
            .filterIsInstance<Class<*>>()
            .first { ViewBinding::class.java.isAssignableFrom(it) }
        return bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as VB
    }

    /** Runs before the layout is set; false finishes the screen. */
    open fun beforeInit(savedInstanceState: Bundle?): Boolean = true

    /** Reads fields back from the saved state (on a first start, the intent's extras); false finishes the screen. */
    open fun readSavedState(savedInstanceState: Bundle?): Boolean = true

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initWidget(savedInstanceState: Bundle?) {
        initWidget()
    }

    open fun initWidget() {}

    open fun initData(savedInstanceState: Bundle?) {}

    /** The load states (loading, empty, content) over the view that createLoadServiceBuilder names. */
    val loadService: LoadServiceBuilder by lazy { createLoadServiceBuilder() }

    /** Over the whole content by default; a tap on the empty or error state calls onRetry. */
    open fun createLoadServiceBuilder(): LoadServiceBuilder =
        LoadServiceBuilder.newBuilder().setTarget(binding.root).setOnReloadListener { onRetry() }.build()

    /** The user asked to load again. */
    open fun onRetry() {}

    /** Shows the fragment in the container with the given id, replacing what it held. */
    fun replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }
}
