/*
 * Shows HTML text in a WebView inside a transparent MaterialDialog. onCreateDialog reads the
 * message from the arguments that newInstance set and configures the WebView for a fitted,
 * uncached view. It then loads the text, passed through changedHeaderHtml, against the base URL
 * returned by PrefUtils.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.util.PrefUtils;

public class HtmlDialogFragment extends DialogFragment {

	private static final String ARG_MESSAGE = "message";

	private static final String ENCODING = "UTF-8";

	private static final String MIMETYPE = "text/html";

	public static final String TAG_NAME = "HtmlDialogFragment";

	public static HtmlDialogFragment newInstance(CharSequence message) {
		Bundle args = new Bundle();
		args.putCharSequence(ARG_MESSAGE, message);

		HtmlDialogFragment fragment = new HtmlDialogFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		CharSequence message = args.getCharSequence(ARG_MESSAGE);

		MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
				.customView(R.layout.layout_html, true)
				.backgroundColor(Color.TRANSPARENT)
				.build();



		WebView webView = (WebView) dialog.getCustomView().findViewById(R.id.web_view);
		// Alpha 1 out of 255 leaves the page background almost fully transparent over the dialog's
		// transparent background.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setMinimumFontSize(6);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setScrollbarFadingEnabled(true);

		// Any SSL error cancels the load instead of proceeding.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});

		// Relative links and resources in the message resolve against the URL PrefUtils returns.
		String baseUrl = PrefUtils.getBaseUrl(getActivity(), "https://medportal.example");

		webView.loadDataWithBaseURL(baseUrl, changedHeaderHtml(message.toString()), MIMETYPE, ENCODING, "");

		return dialog;
	}

	/**
	 * Text that contains "<html" is returned as is. Anything else is wrapped in a document whose
	 * viewport meta tag fits the page to the device width; for example, "<p>Hi</p>" becomes head +
	 * "<p>Hi</p>" + "</body></html>". The check is case-sensitive, so content starting with
	 * "<HTML>" is wrapped too.
	 */
	public static String changedHeaderHtml(String html) {
		String head = "<html><head>"
				+ "<meta name=\"viewport\" content=\"width=device-width,height=device-height,target-densityDpi=device-dpi,user-scalable=yes,initial-scale=1.0, maximum-scale=1, minimum-scale=1.0\" />"
				+ "</head><body>";

		String mainStr;
		if (html.contains("<html")) {
			mainStr = html;
		} else {
			mainStr = head + html + "</body></html>";
		}
		return mainStr;
	}
}
