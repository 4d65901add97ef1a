/*
 * Switches the story tab among three panels by an integer status. 0 shows the Instagram login
 * prompt, 1 shows the signed-in user and a tray of story users, and 2 hosts a child
 * FacebookFragment. onViewCreated picks the starting status from shared preferences and
 * changeUserStatus applies it to the views. Applying status 1 also asks HomeStoryViewModel to
 * load. The tray list is shared by the adapter and the LiveData observer, which refills it in
 * place. Tapping a tray user loads that user's stories off the main thread and opens them in
 * VideoPhotoActivity.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.data.model.DownloadSource
import app.ui.ids.ViewIds
import com.bumptech.glide.Glide
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.videodownload.R
import com.obsavel.videodownload.data.repository.loadStories
import com.obsavel.videodownload.mvp.ui.activity.InsLoginActivity
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.adapter.HomeStoryAdapter
import com.obsavel.videodownload.mvvm.viewmodel.HomeStoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Story: Instagram signed out (the login prompt), Instagram signed in (the user and the story tray
 * of the accounts they follow) or Facebook (FacebookFragment).
 */
class MainContainerFragment : Fragment() {
    private val viewModel: HomeStoryViewModel by viewModels()
    /**
     * Passed to HomeStoryAdapter by reference; the observer clears and refills this same list, so
     * the adapter sees each update after notifyDataSetChanged.
     */
    private val tray = ArrayList<User>()
    /**
     * -1 until a status is chosen; only changeUserStatus sets it, and it does so even when no view
     * exists.
     */
    var status = -1
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(ViewIds.llHomeLoginIns)!!.setOnClickListener {
            // Opens the login activity on the Instagram login page, built as the base URL plus
            // /accounts/login/.
            startActivity(Intent(requireContext(), InsLoginActivity::class.java)
                .putExtra("url", getString(R.string.instagram_base_url) + "/accounts/login/"))
        }
        val adapter = HomeStoryAdapter(tray)
        // The position indexes tray directly, which matches the adapter because both hold the same
        // list.
        adapter.setOnItemClickListener { _, _, position -> openStories(tray[position]) }
        view.findViewById<RecyclerView>(ViewIds.rvRecyclerViewTop)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        viewModel.getHomeStory().observe(viewLifecycleOwner) { bean ->
            bean.user?.let {
                view.findViewById<TextView>(ViewIds.tvHomeFullName)!!.text = it.full_name
                view.findViewById<TextView>(ViewIds.tvHomeUserName)!!.text = it.username
                Glide.with(this).load(it.profile_pic_url).into(view.findViewById<ImageView>(ViewIds.ivHomeAvatar)!!)
            }
            tray.clear()
            tray.addAll(bean.tray)
            adapter.notifyDataSetChanged()
        }
        val preferences = requireContext().getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
        // For example story_type 2 gives Facebook even with a stored cookie; otherwise an empty or
        // missing cookie gives 0 and any other cookie gives 1.
        changeUserStatus(when {
            preferences.getInt("story_type", 1) == 2 -> 2
            preferences.getString("current_user_cookie", "").isNullOrBlank() -> 0
            else -> 1
        })
    }

    /** 0: Instagram signed out (loginWithCookie: a stored sign-in has expired), 1: signed in, 2: Facebook. */
    @JvmOverloads
    fun changeUserStatus(status: Int, loginWithCookie: Boolean = false) {
        this.status = status
        // The status is stored before this check, so a call made while there is no view records it
        // without touching any views.
        val view = view ?: return
        view.findViewById<View>(ViewIds.llHomeLogin)!!.visibility = if (status == 0) View.VISIBLE else View.GONE
        view.findViewById<TextView>(ViewIds.tvHomeLoginPrompt)!!
            .setText(if (loginWithCookie) R.string.str_login_expired else R.string.str_login_prompt)
        view.findViewById<View>(R.id.llHomeStories)!!.visibility = if (status == 1) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.flHomeFacebook)!!.visibility = if (status == 2) View.VISIBLE else View.GONE
        // Each switch to status 1 asks the view model to reload, and the observer set in
        // onViewCreated fills the header and the tray.
        if (status == 1) {
            viewModel.getHomeStoryInfo(context)
        }
        // The tag check keeps a single FacebookFragment: switching to 2 again reuses the one
        // already added, and commitNow makes it findable at once by tag.
        if (status == 2 && childFragmentManager.findFragmentByTag("FacebookFragment") == null) {
            childFragmentManager.beginTransaction().add(R.id.flHomeFacebook, FacebookFragment(), "FacebookFragment").commitNow()
        }
    }

    /**
     * Null until status 2 has been applied while a view exists.
     */
    fun getFacebookFragment(): FacebookFragment? = childFragmentManager.findFragmentByTag("FacebookFragment") as FacebookFragment?

    private fun openStories(user: User) {
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            // Any exception from loadStories becomes null, so a failure and an empty story list
            // both end in the invalid-URL toast.
            val stories = withContext(Dispatchers.IO) { runCatching { loadStories(context, user.pk) }.getOrNull() }
            if (stories.isNullOrEmpty()) {
                Toast.makeText(context, R.string.str_url_invalid, Toast.LENGTH_SHORT).show()
            } else {
                VideoPhotoActivity.start(requireActivity(), stories, DownloadSource.STORY)
            }
        }
    }
}
