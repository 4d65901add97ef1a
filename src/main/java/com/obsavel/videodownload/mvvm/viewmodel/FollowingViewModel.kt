/*
 * An empty ViewModel with no state or behavior of its own.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.ViewModel

class FollowingViewModel : ViewModel()
