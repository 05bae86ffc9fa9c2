/*
 * Gives typed access to the toolbar and WebView of activity_web_view, found once when inflate
 * runs; WebToolActivitiesTest reads the same ids, titleBar and wvTest, for every web tool.
 */
package com.evraria.module_main.databinding

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.evraria.module_main.R

/**
 * The binding of layout/activity_web_view.xml, as the view-binding generator would write it.
 */
class ActivityWebViewBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: Toolbar,
    val wvTest: WebView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWebViewBinding {
            val root = inflater.inflate(R.layout.activity_web_view, null, false) as LinearLayout
            // A view of another class than declared fails here, when the binding is built, rather
            // than at first use.
            return ActivityWebViewBinding(root, root.findViewById(R.id.titleBar), root.findViewById(R.id.wvTest))
        }
    }
}
