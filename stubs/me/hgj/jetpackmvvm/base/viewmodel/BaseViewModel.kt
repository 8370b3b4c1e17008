/* Stand-in for JetpackMvvm's base view model (not served): the ViewModel the MVVM bases create. */
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
