/*
 * Loads an online title tool into the shared web-view layout and keeps it out of sight until its
 * site header, footer and breadcrumbs are hidden. The loading dialog opened in initView and the
 * hidden WebView are both undone together, inside the callback that fires once the cleanup script
 * injected from onPageFinished has run.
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

class TitleCombineActivity : BaseViewModelActivity<ActivityWebViewBinding, BaseViewModel>() {

    override fun createViewBinding(): ActivityWebViewBinding {
        return ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        showLoadingDialog()
        binding.titleBar.setTitle("标题组合工具")
        binding.wvTest.run {
            // hide() is called before loading so the untrimmed page never flashes on screen;
            // show() in the script callback below reverses it.
            hide()
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // Hide the site's header, footer and breadcrumbs, then reveal the page
                    val jsCode = "(function() { var header = document.getElementById('amz-header');if (header) { header.style.display = 'none'; }var footer = document.getElementById('amz-footer');if (footer) { footer.style.display = 'none'; }var elements = document.getElementsByClassName('crumb-wrapper');for (var i = 0; i < elements.length; i++) {    elements[i].style.display = 'none';}})()"
                    view?.evaluateJavascript(jsCode) {
                        this@run.show()
                        // The loading dialog opened at the top of initView is closed only here,
                        // after the page is revealed.
                        hideLoadingDialog()
                    }
                }
            }
            loadUrl("https://www.dny123.com/tools-biaotishengchengqi")
        }
    }
}
