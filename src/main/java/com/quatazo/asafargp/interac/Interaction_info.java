/*
 * Shows a help page inside a WebView. onCreate wraps the HTML body from a string resource in a
 * minimal document that links a stylesheet, loads it with the asset folder as base URL, and
 * installs WebPageClient. The client shows the loading overlay when a page starts and hides it
 * when loading ends. It then runs a JavaScript scrollTo call with the "scrollTo" intent extra,
 * which onCreate saved into scrollTarget because only the client reads it.
 */
package com.quatazo.asafargp.interac;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatazo.asafargp.R;

public class Interaction_info extends AppCompatActivity {
	public final Interaction_info activity = this;
	public WebView webView;
	/**
	 * Filled once in onCreate; its final text is the whole document passed to the WebView.
	 */
	public final StringBuilder htmlBuilder = new StringBuilder();
	public ConstraintLayout loadingOverlay;
	public String scrollTarget;


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction_info);
		loadingOverlay = findViewById(R.id.interaction_info_loading);
		webView = findViewById(R.id.interaction_info_webV);

		// Without JavaScript the javascript: URL loaded in onPageFinished would not run, and no
		// scroll would happen.
		webView.getSettings().setJavaScriptEnabled(true);
		String htmlText = activity.getResources().getString(R.string.interac_subst_explained_body_html);

		htmlBuilder.append("<HTML><HEAD>");
		htmlBuilder.append("<LINK href=\"css_global.css\" type=\"text/css\" rel=\"stylesheet\"/>");
		htmlBuilder.append("</HEAD><body>");
		htmlBuilder.append(htmlText);
		htmlBuilder.append("</body></HTML>");

		webView.loadDataWithBaseURL("file:///android_asset/", htmlBuilder.toString(), "text/html", "utf-8", null);

		scrollTarget = getIntent().getStringExtra("scrollTo");

		webView.setWebViewClient(new WebPageClient());
	}


	/**
	 * Inner, not static, so it can reach the activity's loadingOverlay, webView and scrollTarget.
	 */
	public final class WebPageClient extends WebViewClient {

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			loadingOverlay.setVisibility(View.VISIBLE);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String pUrl) {
			// Returns the default answer, so link clicks are handled as a plain WebViewClient
			// would handle them.
			return super.shouldOverrideUrlLoading(view, pUrl);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadingOverlay.setVisibility(View.GONE);

			// jump to the section named by the "scrollTo" extra
			webView.loadUrl("javascript:scrollTo('" + scrollTarget + "')");
		}
	}
}
