/*
 * Gives activities a common start: onCreate inflates layoutId() through data binding, then fetches
 * the view model, and only then calls initView, so subclasses can use both mDatabind and
 * mViewModel inside initView.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

/** Activity base: binds layoutId() as the content and makes the view model of the first type argument. */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {
    /**
     * Both fields are set in onCreate before initView runs; reading either one earlier throws.
     */
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatabind = DataBindingUtil.setContentView(this, layoutId())
        // With a lifecycle owner set, LiveData used in the layout's expressions updates the views
        // while the activity is active.
        mDatabind.lifecycleOwner = this
        mViewModel = ViewModelProvider(this)[getVmClazz(this)]
        initView(savedInstanceState)
    }
}
