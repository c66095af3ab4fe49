package com.dravator.basic.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import binding.BindingInflater

/**
 * A page over the ViewBinding named by its type argument: the binding is inflated once, then
 * initWidget and initData run, as in BaseFragment; a kept view is handed back as it is.
 */
abstract class BaseViewBindingFragment<VB : ViewBinding> : BaseFragment() {

    lateinit var viewBinding: VB

    override fun getLayoutResId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val kept = rootView
        if (kept != null) {
            (kept.parent as? ViewGroup)?.removeView(kept)
            return kept
        }
        viewBinding = BindingInflater.inflate(this, inflater, container)
        rootView = viewBinding.root
        initWidget(savedInstanceState)
        initData(savedInstanceState)
        return rootView
    }
}
