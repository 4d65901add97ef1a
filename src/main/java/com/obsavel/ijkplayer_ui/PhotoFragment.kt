/*
 * Shows one picture from a path held in its arguments. It must be built with newInstance, because
 * onCreateView requires those arguments. Whether a file exists at the path decides the buttons: a
 * local file can be shared, and anything else can be downloaded through the hosting
 * VideoPhotoActivity.
 */
package com.obsavel.ijkplayer_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.obsavel.videodownload.R
import player.ui.core.util.FileShareHelper
import java.io.File

/**
 * A picture of the preview pager, with its place in the list, download (for a picture not yet on
 * the device) and share.
 */
class PhotoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_photo, container, false)
        val path = requireArguments().getString("intent_photo_path", "")
        val position = requireArguments().getInt("intent_video_photo_position")
        val count = requireArguments().getInt("intent_video_photo_count")
        // Shown as passed in, for example 3/10; the caller of newInstance decides whether position
        // counts from 0 or 1.
        view.findViewById<TextView>(R.id.tvVideoPhotoTitle)!!.text = "$position/$count"
        Glide.with(this).load(path).into(view.findViewById<ImageView>(R.id.ivPhoto)!!)
        // A path with no file behind it, such as a web address, gets the download button, and an
        // existing file gets the share button; the two are never both visible.
        val onDevice = File(path).exists()
        view.findViewById<View>(R.id.ivDownload)!!.apply {
            visibility = if (onDevice) View.GONE else View.VISIBLE
            // The cast throws ClassCastException if any other activity hosts this fragment.
            setOnClickListener { (activity as VideoPhotoActivity).postDownloadEvent() }
        }
        view.findViewById<View>(R.id.ivVideoShare)!!.apply {
            visibility = if (onDevice) View.VISIBLE else View.GONE
            setOnClickListener { FileShareHelper.share(requireActivity(), File(path), "image/*", getString(R.string.str_share)) }
        }
        // Back finishes the whole hosting activity, not just this page.
        view.findViewById<View>(R.id.ivVideoPhotoBack)!!.setOnClickListener { activity?.finish() }
        return view
    }

    companion object {
        fun newInstance(path: String, position: Int, count: Int): Fragment = PhotoFragment().apply {
            arguments = Bundle().apply {
                putString("intent_photo_path", path)
                putInt("intent_video_photo_position", position)
                putInt("intent_video_photo_count", count)
            }
        }
    }
}
