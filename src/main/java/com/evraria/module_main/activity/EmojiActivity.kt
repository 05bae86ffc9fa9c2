/*
 * Wraps an online tool page in the shared web-view layout and shows a loading dialog until the
 * page is loaded and stripped of its site chrome. onPageFinished is the only place the hidden
 * WebView is shown again. It does so from the evaluateJavascript callback, so revealing waits for
 * the injected script to finish.
 */
package com.evraria.module_main.activity

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.hide
import com.evraria.lib_base.model.show
import com.evraria.module_main.databinding.ActivityWebViewBinding

class EmojiActivity : BaseViewModelActivity<ActivityWebViewBinding, BaseViewModel>() {

    /**
     * Inflates the shared web-view layout that supplies titleBar and wvTest used in initView.
     */
    override fun createViewBinding(): ActivityWebViewBinding {
        return ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        showLoadingDialog()
        binding.titleBar.setTitle("Emoji表情制作器")
        binding.wvTest.run {
            hide()
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // Hide the site's header, footer and breadcrumbs, then reveal the page
                    val jsCode = "(function() { var header = document.getElementById('amz-header');if (header) { header.style.display = 'none'; }var footer = document.getElementById('amz-footer');if (footer) { footer.style.display = 'none'; }var elements = document.getElementsByClassName('crumb-wrapper');for (var i = 0; i < elements.length; i++) {    elements[i].style.display = 'none';}})()"
                    // If view is null, no script runs and the callback never fires, so the page
                    // stays hidden and the dialog stays open.
                    view?.evaluateJavascript(jsCode) {
                        this@run.show()
                        hideLoadingDialog()
                    }
                }
            }
            loadUrl("https://www.dny123.com/tools-emoji")
        }
    }
}
