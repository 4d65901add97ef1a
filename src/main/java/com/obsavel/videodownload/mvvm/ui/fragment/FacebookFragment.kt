/*
 * Shows the Facebook site in a web view with JavaScript on and catches navigation to video links.
 * When a link contains /videos/ and sitePageUrl accepts it, a dialog replaces the page load and
 * offers to download or watch. Either choice reads the post through readPost off the main thread.
 * It then queues the post's download or opens its media in VideoPhotoActivity. Pull-to-refresh
 * reloads the page, and a finished page load clears the spinner while the fragment still has a
 * view.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.media.downloader.mvvm.ui.dialog.CustomDialog
import app.ui.ids.ViewIds
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.videodownload.R
import com.obsavel.videodownload.data.repository.readPost
import com.obsavel.videodownload.data.repository.sitePageUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Facebook: the site in a web view; a video chosen there offers to download it or watch it.
 */
class FacebookFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_facebook, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(ViewIds.webViewFacebookFragment)!!
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Returning true cancels the navigation, so a link the dialog took over is not loaded;
            // false lets the web view load the link itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                offerVideo(request.url.toString())

            override fun onPageFinished(view: WebView, url: String) {
                // Finds the refresh layout through the fragment's current view, which can be null
                // once the view is gone, hence the safe calls.
                this@FacebookFragment.view?.findViewById<SwipeRefreshLayout>(ViewIds.srlFacebookFragment)?.isRefreshing = false
            }
        }
        // A pull reloads the current page; the spinner stays until onPageFinished clears it.
        view.findViewById<SwipeRefreshLayout>(ViewIds.srlFacebookFragment)!!.setOnRefreshListener { webView.reload() }
        webView.loadUrl(getString(R.string.facebook_base_url))
    }

    /** A link to a video opens the download offer instead of the page; true when it did. */
    fun offerVideo(url: String): Boolean {
        // Both tests must pass: a link with /videos/ that sitePageUrl maps to null still loads as
        // an ordinary page.
        if (!url.contains("/videos/") || sitePageUrl(requireContext(), url) == null) {
            return false
        }
        val dialog = CustomDialog(requireContext(), R.layout.dialog_facebook_download)
        dialog.findViewById<TextView>(ViewIds.tvDialogFacebookDownloadTitle)!!.text = url
        dialog.findViewById<View>(ViewIds.btnDialogFacebookDownload)!!.setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed before the read starts; true asks readVideo to queue the
            // download rather than play.
            readVideo(url, true)
        }
        dialog.findViewById<View>(ViewIds.btnDialogFacebookWatch)!!.setOnClickListener {
            dialog.dismiss()
            readVideo(url, false)
        }
        dialog.show()
        return true
    }

    private fun readVideo(url: String, download: Boolean) {
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            // Any exception from readPost becomes null, so a failed read and an unreadable link
            // both end in the invalid-URL toast.
            val post = withContext(Dispatchers.IO) { runCatching { readPost(context, url) }.getOrNull() }
            when {
                post == null -> Toast.makeText(context, R.string.str_url_invalid, Toast.LENGTH_SHORT).show()
                // A post that was read either queues its media for download or, when download is
                // false, plays them with the post's source.
                download -> post.requestDownload()
                else -> VideoPhotoActivity.start(requireActivity(), post.media, post.source)
            }
        }
    }
}
