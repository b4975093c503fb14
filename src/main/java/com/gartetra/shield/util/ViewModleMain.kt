/*
 * A single app-wide instance holding three Boolean LiveData flags, each with no value until first
 * set.
 */
package com.gartetra.shield.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ViewModleMain:ViewModel(){

    var isShowWindow:MutableLiveData<Boolean> = MutableLiveData()
    var isShowSuspendWindow:MutableLiveData<Boolean> = MutableLiveData()
    var isVisible:MutableLiveData<Boolean> = MutableLiveData()
}
