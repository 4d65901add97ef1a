package com.obsavel.maincomponent.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
}
