/*
 * Full-screen picture browser. It reads the url list, flags and start position from the extras
 * PhotoX put into the intent. Its pager adapter creates one LargePhotoView per page and starts a
 * Phoenix load into it. Every selected page updates the "n/total" index text. finish applies the
 * same kind of transition that opened the activity, and a confirmed long press copies the loaded
 * file into MediaStore.
 */
package com.valdaren.module_ui.widget.fresco_helper.photoview

import android.app.Activity
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valdaren.module_ui.R
import com.valdaren.module_ui.widget.fresco_helper.LargePhotoView
import com.valdaren.module_ui.widget.fresco_helper.Phoenix
import java.io.File

/**
 * Full-screen picture browser opened by PhotoX: one zoomable picture per page, starting at the
 * given position; a tap closes it, a long press (when enabled) offers to save the picture.
 */
class PictureBrowseActivity : AppCompatActivity() {

    private lateinit var mPhotos: List<String>
    private lateinit var mIndexTv: TextView
    private var mAnimation = false
    private var mLongClick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_browse)
        // A missing list becomes empty: the pager then has no pages and the index text reads
        // "1/0".
        mPhotos = intent.getStringArrayListExtra(PhotoX.PHOTO_LIST_KEY) ?: arrayListOf()
        mAnimation = intent.getBooleanExtra(PhotoX.PHOTO_ANIMATION_KEY, false)
        mLongClick = intent.getBooleanExtra(PhotoX.PHOTO_LONG_CLICK_KEY, false)
        mIndexTv = findViewById(R.id.photo_index_tv)
        val pager = findViewById<ViewPager>(R.id.photo_view_pager)
        pager.adapter = PhotoAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndex(position)
        })
        // onPageSelected fires only when the item changes, so starting at 0 would leave the text
        // unset; the explicit showIndex call covers that. It reads currentItem back because the
        // pager clamps the position, for example 9 with three photos becomes 2.
        val position = intent.getIntExtra(PhotoX.PHOTO_CURRENT_POSITION_KEY, 0)
        pager.currentItem = position
        showIndex(pager.currentItem)
    }

    private fun showIndex(position: Int) {
        mIndexTv.text = "${position + 1}/${mPhotos.size}"
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the transition applies to this activity closing.
        transition(this, mAnimation)
    }

    /**
     * Copies the picture into the shared Pictures collection.
     */
    private fun savePhoto(file: File?) {
        var saved = false
        if (file != null) try {
            // With inJustDecodeBounds, only the header is decoded to get the MIME type, without
            // allocating pixels; "image/jpeg" is used when the type is unknown.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, options)
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Images.Media.MIME_TYPE, options.outMimeType ?: "image/jpeg")
            }
            // Any failure here, including a null from insert or openOutputStream caught by !!,
            // lands in the catch block and shows the failure toast. A null file, meaning nothing
            // is loaded yet, also shows the failure toast.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            saved = true
        } catch (e: Exception) {
        }
        Toast.makeText(this, if (saved) "保存成功" else "保存失败", Toast.LENGTH_SHORT).show()
    }

    private inner class PhotoAdapter : PagerAdapter() {

        override fun getCount() = mPhotos.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LargePhotoView(container.context)
            view.setOnClickListener { finish() }
            if (mLongClick) {
                view.setOnLongClickListener {
                    // view.file is read when the user confirms, so confirming while the picture is
                    // still loading saves nothing. Returning true consumes the long press, so the
                    // tap handler that closes the browser does not also run.
                    SaveImagePopup(this@PictureBrowseActivity).show { popup ->
                        popup.onConfirm { savePhoto(view.file) }
                    }
                    true
                }
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The load starts after the view is attached; Phoenix posts the progress and the
            // resulting file back to this view.
            Phoenix.with(view).load(mPhotos[position])
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (obj as LargePhotoView).recycle()
            container.removeView(obj)
        }
    }

    companion object {
        @JvmStatic
        fun transition(activity: Activity, animation: Boolean) {
            if (animation) {
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
