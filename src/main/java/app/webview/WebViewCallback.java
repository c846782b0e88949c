/*
 * Callback for a web view's page title and loading progress updates.
 */
package app.webview;

import android.webkit.WebView;

public interface WebViewCallback {
	void onReceivedTitle(WebView view, String title);

	void onProgressChanged(WebView view, int newProgress);
}
