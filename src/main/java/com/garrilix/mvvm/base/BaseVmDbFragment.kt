package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import java.lang.reflect.ParameterizedType

/**
 * Fragment base: inflates layoutId(), or when that is 0 the binding class of the second type argument,
 * makes the view model of the first, then runs initView, createObserver and initData.
 */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB
    lateinit var mActivity: AppCompatActivity

    open fun layoutId(): Int = 0

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    /** The fragment has left its activity or lost its view: results that arrive now are dropped. */
    fun isFragmentDestroyed() = !isAdded || view == null

    /** The page is gone, or its activity is finishing. */
    fun isPageClosed() = isFragmentDestroyed() || requireActivity().isFinishing

    /**
     * These three only repeat isPageClosed. That check reaches requireActivity only when the
     * fragment is added, so none of them throws for a detached fragment.
     */
    fun isPageInvalid() = isPageClosed()

    fun isStateInvalid() = isPageClosed()

    fun isFinishedState() = isPageClosed()

    /** The builder of this page's popups. */
    fun popupBuilder() = XPopup.Builder(requireActivity())

    /**
     * The reflective inflate returns Object, so the cast to DB is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireActivity throws when the fragment is detached. The cast throws if the host is not
        // an AppCompatActivity.
        mActivity = requireActivity() as AppCompatActivity
        mDatabind = if (layoutId() != 0) DataBindingUtil.inflate(inflater, layoutId(), container, false) else {
            // The binding class is read from the direct superclass's second type argument. The
            // fragment must extend this base or BaseDbFragment directly, with concrete type
            // arguments.
            val db = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
            // This calls the binding's static inflate(inflater, parent, attachToParent). Passing
            // false leaves attaching the view to the fragment manager.
            db.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, container, false) as DB
        }
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This uses viewLifecycleOwner, not the fragment, so layout observers stop when the view
        // goes even if the fragment stays in the back stack.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        // The view model is made once the view exists. Then initView, createObserver and initData
        // run in that order.
        mViewModel = ViewModelProvider(this)[getVmClazz(this)]
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}

/** The fragment base whose binding comes from its type argument. */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>()
