/*
 * Hosts a bundled HTML style designer in a WebView and links it to native code through an object
 * the page's JavaScript reaches as "Android". onCreate fixes the starting style JSON before the
 * page loads, and the page fetches it with getInitialStyleJson. When the page calls saveStyle, the
 * JSON is completed, stored through AppPreferences and returned to the caller as an activity
 * result before the screen closes. The page's close call ends the screen without setting a result.
 */
package com.renmevan.app.ui.index

import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renmevan.app.databinding.ActivityIndexStyleDesignerBinding
import com.renmevan.app.utils.AppPreferences
import com.renmevan.app.utils.ExcelImportHelper
import org.json.JSONArray
import org.json.JSONObject

class IndexStyleDesignerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIndexStyleDesignerBinding
    private val appPreferences by lazy { AppPreferences(this) }
    /**
     * getInitialStyleJson reads this field from the bridge. It is assigned in onCreate before
     * setupWebView starts loading the page.
     */
    private var initialStyleJson: String = ""

    companion object {
        const val EXTRA_STYLE_JSON = "EXTRA_STYLE_JSON"
        const val RESULT_STYLE_JSON = "RESULT_STYLE_JSON"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndexStyleDesignerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the extra, a spreadsheet given as the intent's data names the style and gives its
        // columns (its first row); with neither, the page receives an empty string.
        initialStyleJson = intent.getStringExtra(EXTRA_STYLE_JSON)
            ?: intent.data?.let { ExcelImportHelper.importExcelTable(this, it) }
                ?.let { JSONObject().put("name", it.title).put("columns", JSONArray(it.columns)).toString() } ?: ""
        setupWebView()
    }

    private fun setupWebView() {
        val webView = binding.webViewStyleDesigner
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
        }

        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {}
        // Only methods marked @JavascriptInterface on this object can be called from the page's
        // script.
        webView.addJavascriptInterface(WebAppInterface(), "Android")
        webView.loadUrl("file:///android_asset/excel_style_designer.html")
    }

    /**
     * Back first steps through the WebView's own page history and only leaves the activity once
     * there is nothing left to go back to.
     */
    override fun onBackPressed() {
        if (binding.webViewStyleDesigner.canGoBack()) {
            binding.webViewStyleDesigner.goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class WebAppInterface {
        @JavascriptInterface
        fun getInitialStyleJson(): String {
            return initialStyleJson
        }

        @JavascriptInterface
        fun saveStyle(name: String, styleJson: String, outerMarginMm: Int) {
            // Bridge calls arrive off the UI thread, so the toasts, setResult and finish are
            // posted to it.
            runOnUiThread {
                try {
                    val jsonObj = JSONObject(styleJson)
                    // A style that already carries an id keeps it, and a new one gets "style_"
                    // followed by the current epoch milliseconds.
                    if (!jsonObj.has("id")) {
                        jsonObj.put("id", "style_${System.currentTimeMillis()}")
                    }
                    // The name, margin and timestamp passed in always overwrite any values the
                    // page put in the JSON.
                    jsonObj.put("name", name)
                    jsonObj.put("outerMarginMm", outerMarginMm)
                    jsonObj.put("updatedAt", System.currentTimeMillis())

                    appPreferences.saveCustomIndexStyle(jsonObj)

                    Toast.makeText(this@IndexStyleDesignerActivity, "Style \"$name\" Saved Successfully!", Toast.LENGTH_SHORT).show()

                    val resultIntent = Intent()
                    resultIntent.putExtra(RESULT_STYLE_JSON, jsonObj.toString())
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } catch (e: Exception) {
                    Toast.makeText(this@IndexStyleDesignerActivity, "Error saving style: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }

        @JavascriptInterface
        fun close() {
            runOnUiThread {
                finish()
            }
        }
    }
}
