package com.valdaren.module_core.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by HomeActivity and its tab fragments (scoped to the activity): the tabs post what the
 * activity should do (status bar, city picker, city switch prompt, newbie guide steps) and read
 * the results back.
 */
class HomeViewModel : ViewModel() {
    val barStatus = MutableLiveData<StatusBarStatus>()
    val newerGuide = MutableLiveData<NewerGuide>()
    val locationPopStatus = MutableLiveData<LocationPopStatus>()
    val citySwitcher = MutableLiveData<CitySwitchStatus>()
}
