/*
 * Reads a post link from the text field and fetches the post through readPost off the main thread.
 * It shows the post's author, caption and a cover picture in a card and, when asked, queues the
 * post's media for download. The last post read is kept in post for the play and copy buttons. A
 * shareText argument fills the field and starts a download read as soon as the view exists.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.ids.ViewIds
import com.bumptech.glide.Glide
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.videodownload.R
import com.obsavel.videodownload.data.repository.Post
import com.obsavel.videodownload.data.repository.readPost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * URL下载: a link to an Instagram or Facebook post, typed in or shared into the app, is read from
 * the post's page and shown; its media are downloaded, or previewed first.
 */
class UrlDownloadFragment : Fragment() {
    /**
     * Null until a read succeeds; a later failed read leaves the previous post in place.
     */
    var post: Post? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_url_download, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnUrlDownload)!!.setOnClickListener { readLink(true) }
        view.findViewById<View>(ViewIds.tvDownloadPlay)!!.setOnClickListener {
            // Does nothing while no post has been read.
            post?.let { VideoPhotoActivity.start(requireActivity(), it.media, it.source) }
        }
        view.findViewById<View>(ViewIds.tvDownloadCopyAll)!!.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // With no post the clipboard gets an empty string, and the success toast still shows.
            clipboard.setPrimaryClip(ClipData.newPlainText("caption", post?.caption ?: ""))
            Toast.makeText(requireContext(), R.string.str_copy_success, Toast.LENGTH_SHORT).show()
        }
        // Runs on each view creation, so a recreated view with the same arguments reads and
        // downloads the link again.
        arguments?.getString("shareText")?.let {
            view.findViewById<EditText>(ViewIds.etUrlDownload)!!.setText(it)
            readLink(true)
        }
    }

    /** Reads the typed link's post and shows it; download queues its media. */
    fun readLink(download: Boolean) {
        // Surrounding whitespace is trimmed, so a link of only spaces counts as empty.
        val link = requireView().findViewById<EditText>(ViewIds.etUrlDownload)!!.text.toString().trim()
        if (link.isEmpty()) {
            Toast.makeText(requireContext(), R.string.str_url_empty, Toast.LENGTH_SHORT).show()
            return
        }
        val context = requireContext().applicationContext
        // Scoped to the view's lifecycle, so destroying the view cancels the read and its result
        // is dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            val read = withContext(Dispatchers.IO) { runCatching { readPost(context, link) }.getOrNull() }
            if (read == null) {
                Toast.makeText(context, R.string.str_url_invalid, Toast.LENGTH_SHORT).show()
                return@launch
            }
            // post is set before show and the download request, so the play and copy buttons act
            // on this post from now on.
            post = read
            show(read)
            if (download) {
                read.requestDownload()
            }
        }
    }

    private fun show(post: Post) {
        val view = view ?: return
        view.findViewById<View>(ViewIds.cvItemUrlDownloadContent)!!.visibility = View.VISIBLE
        view.findViewById<TextView>(ViewIds.tvDownloadAuthor)!!.text = post.author
        view.findViewById<TextView>(ViewIds.tvDownloadContent)!!.text = post.caption
        // Prefers the first media item whose type starts with image and falls back to the first
        // item, so the post must have at least one media item.
        val picture = post.media.firstOrNull { it.type.startsWith("image") } ?: post.media[0]
        Glide.with(this).load(picture.path).into(view.findViewById<ImageView>(ViewIds.ivDownloadVideo)!!)
    }
}
