/*
 * Supplies a ViewPager with fragments from a replaceable list, building on
 * FragmentStatePagerAdapter. updateFragments swaps in the new list and notifies the pager.
 * getItemPosition then returns POSITION_NONE for fragments that are not added or no longer listed,
 * so the pager destroys them. destroyItem removes such unlisted fragments directly through the
 * FragmentManager. instantiateItem always returns the listed fragment, and adds that fragment
 * itself when the superclass produced a different one.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.os.Parcelable
import android.util.Log
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.media.core.util.LogUtil

import java.util.ArrayList

class MainPagerAdapter(
    fm: FragmentManager,
    fragments: List<Fragment>
) :
    FragmentStatePagerAdapter(fm) {
    private val tag: String = MainPagerAdapter::class.java.simpleName
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Used for the direct add and remove transactions in instantiateItem and destroyItem.
     */
    private var fragmentManager: FragmentManager? = null

    init {
        fragmentManager = fm
        this.fragments.clear()
        this.fragments.addAll(fragments)
    }

    fun updateFragments(fragments: List<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        val fragment = `object` as Fragment
        if (fragment.isAdded && fragments.contains(`object`)) {
            return fragments.indexOf(`object`)
        }
        return POSITION_NONE
    }

    /**
     * Returning null means the pager saves no fragment states, so nothing is restored from an
     * earlier instance.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val instantiateItem = super.instantiateItem(container, position) as Fragment
        val newFragment = fragments[position]
        // An exception from the immediate commit is caught, and its message is logged only when
        // LogUtil.isDebug is on.
        try {
            if (instantiateItem != newFragment) {
                fragmentManager?.let {
                    val transaction = it.beginTransaction()
                    transaction?.add(container.id, newFragment)?.commitNowAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            val message: String? = e.toString()
            // debug-only message building
            if (LogUtil.isDebug && message != null) {
                Log.d(tag, message + " | " + Thread.currentThread())
            }
        }
        return newFragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        // Listed fragments go through the superclass's normal teardown. Unlisted ones are removed
        // at once.
        if (fragments.contains(fragment)) {
            super.destroyItem(container, position, `object`)
        } else {
            fragmentManager?.let {
                val transaction = it.beginTransaction()
                transaction?.remove(fragment)?.commitNowAllowingStateLoss()
            }
        }
    }
}
