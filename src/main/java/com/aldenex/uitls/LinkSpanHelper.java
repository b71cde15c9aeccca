/*
 * Makes URL links in a TextView open inside NewsWebViewActivity: each URLSpan in the view's
 * spannable text is swapped for a clickable span that starts that activity with the link in the
 * "url" extra.
 */
package com.aldenex.uitls;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.aldenex.artsignature.NewsWebViewActivity;

public class LinkSpanHelper {

	/**
	 * 给消息文本中的链接添加点击响应
	 */
	public static void linkifyUrls(final Context context, TextView txtView) {
		txtView.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = txtView.getText();
		// Text that is not Spannable keeps its content; only the movement method set above
		// applies.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable)txtView.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			// Spans are read from the original text but replaced in a copy, so offsets taken from
			// sp still match positions in the builder.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			for (URLSpan url : urls) {
				style.removeSpan(url);
				style.setSpan(new UrlClickSpan(url.getURL(), context), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			txtView.setText(style);
		}
	}

	private static class UrlClickSpan extends ClickableSpan {
		private String url;
		private Context context;
		UrlClickSpan(String url, Context context) {
			this.context = context;
			this.url = url;
		}
		@Override
		public void onClick(View widget) {
			// Links such as mailto: or tel: do nothing when tapped, while "https" links pass this
			// check.
			if (url.startsWith("http"))
			{
				Intent intent = new Intent();
				intent.setClass(context, NewsWebViewActivity.class);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		}
	}
}
