/*
 * Shows an icon and a message for a page with nothing to display, and can swap in an offline
 * message with a retry button when no network is connected. showHint chooses the text, icon and
 * button visibility on each call, and setPageRetryClick sets what the button does. The layout
 * resource comes from getLayoutId for BaseStyledView.
 */
package app.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresPermission
import app.concurrent.show
import com.braleno.taxipassenger.R

class PageHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseStyledView(context, attrs) {

    /**
     * isNetworkAvailable needs ACCESS_NETWORK_STATE; without it the lookup throws, the exception
     * is caught, and the page is shown as offline.
     */
    @SuppressLint("MissingPermission")
    fun showHint(defaultHintText: String?, @DrawableRes defaultHintIcon: Int, isNetworkCheck: Boolean) {
        var hintText = defaultHintText
        var hintIcon = defaultHintIcon
        // With the network check, offline shows the retry button and replaces the text and the
        // icon. Online hides it. Without the check the button is always hidden.
        if (isNetworkCheck) {
            val retryButton = findViewById<Button>(R.id.bt_retry)
            if (!isNetworkAvailable(context)) {
                retryButton.show(true)
                hintText = context.getString(R.string.tc_retry_placeholder)
                hintIcon = R.drawable.ic_no_network
            } else {
                retryButton.show(false)
            }
        } else {
            val retryButton = findViewById<Button>(R.id.bt_retry)
            retryButton.show(false)
        }
        findViewById<ImageView>(R.id.iv_hint_icon).setImageResource(hintIcon)
        findViewById<TextView>(R.id.tv_hint_text).text = hintText
    }

    fun setPageRetryClick(onClick: ((View) -> Unit)?) {
        // Passing null removes any earlier click handler from the retry button.
        findViewById<Button>(R.id.bt_retry).setOnClickListener(onClick?.let { OnClickListener(it) })
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isNetworkAvailable(context: Context): Boolean {
        // Any exception yields false, so a failed lookup looks the same as having no network.
        return try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // True only when an active network exists and reports itself as connected.
            activeNetworkInfo != null && activeNetworkInfo.isConnected
        } catch (e: Exception) {
            false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_page_hint_container
    }

    /**
     * No styleable attributes are requested, and applyAttributes ignores whatever array it
     * receives.
     */
    override fun getStyleableAttrs(): IntArray? {
        return null
    }

    override fun applyAttributes(array: TypedArray?) {

    }

}
