/*
 * Every command goes through exec, which queues script strings until onPageFinished sets loaded
 * and replays the queue in call order. String arguments are escaped with JSONObject.quote before
 * they are pasted into script. The page calls back through the bridge named "Android": onChanged
 * stores the title and body HTML directly, and onState moves to the main thread to build the Type
 * list. The setters also update the stored copies at once, so the getters return the last value
 * from either side.
 */
package com.quareto.sociax.t4.android.richeditor.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章编辑器：网页里的标题框和可编辑正文（assets/p5_rich_editor.html）。标题和正文的 HTML 随输入同步到
 * getHtmlTitle()/getHtml()；光标处的格式（粗体、斜体、删除线、引用、标题 1-4）变化时回调
 * OnDecorationStateListener。页面还没加载完时的设置等加载完再执行。
 */
public class RichEditor extends WebView {

	public enum Type {
		BOLD, ITALIC, STRIKETHROUGH, BLOCKQUOTE, H1, H2, H3, H4
	}

	public interface OnDecorationStateListener {
		void onStateChangeListener(String text, List<Type> types);
	}

	private String html;
	private String htmlTitle;
	private boolean loaded;
	/**
	 * Scripts issued before the page finished loading, kept in call order.
	 */
	private List<String> pending = new ArrayList<String>();
	private OnDecorationStateListener decorationListener;
	private Handler handler = new Handler(Looper.getMainLooper());

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public RichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(this, "Android");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// loaded is set before the replay so that exec runs the queued scripts instead of
				// queueing them again.
				loaded = true;
				for (String js : pending) {
					exec(js);
				}
				pending.clear();
			}
		});
		loadUrl("file:///android_asset/p5_rich_editor.html");
	}

	@JavascriptInterface
	public void onChanged(String title, String body) {
		htmlTitle = title;
		html = body;
	}

	@JavascriptInterface
	public void onState(final String names) {
		// Posting moves the listener call onto the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (decorationListener == null) {
					return;
				}
				List<Type> types = new ArrayList<Type>();
				// names is a comma-separated list of enum names: "BOLD,H2" gives [BOLD, H2] and ""
				// gives an empty list. valueOf throws on a name that isn't in Type.
				for (String name : names.split(",")) {
					if (!name.isEmpty()) {
						types.add(Type.valueOf(name));
					}
				}
				decorationListener.onStateChangeListener(names, types);
			}
		});
	}

	private void exec(String js) {
		if (loaded) {
			evaluateJavascript(js, null);
		} else {
			pending.add(js);
		}
	}

	private static String quote(String text) {
		// null becomes an empty string; the result is a double-quoted, escaped literal, so a quote
		// inside the text stays within one script string.
		return JSONObject.quote(text == null ? "" : text);
	}

	public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
		this.decorationListener = listener;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String contents) {
		// The stored copy changes at once, so getHtml returns it even before the page has loaded.
		html = contents;
		exec("RE.setHtml(" + quote(contents) + ");");
	}

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public void setHtmlTitle(String title) {
		htmlTitle = title;
		exec("RE.setTitle(" + quote(title) + ");");
	}

	public void setEditorFontSize(int px) {
		exec("document.body.style.fontSize = '" + px + "px';");
	}

	public void setPlaceholder(String placeholder) {
		exec("RE.editor.setAttribute('placeholder', " + quote(placeholder) + ");");
	}

	/** true：不能编辑并失去焦点；false：恢复编辑 */
	public void blurOoo(boolean blur) {
		// The flag is inverted: blurOoo(true) sends RE.setEditable(false).
		exec("RE.setEditable(" + !blur + ");");
	}

	public void setBold() {
		exec("RE.exec('bold');");
	}

	public void setItalic() {
		exec("RE.exec('italic');");
	}

	public void setStrikeThrough() {
		exec("RE.exec('strikeThrough');");
	}

	/** on 为 true 时把当前段落设为引用，否则还原为普通段落；粗体、斜体、删除线保持给定的状态 */
	public void setBlockquote(boolean on, boolean italic, boolean bold, boolean strikeThrough) {
		exec("RE.block('blockquote', " + on + ", " + italic + ", " + bold + ", " + strikeThrough + ");");
	}

	/** on 为 true 时把当前段落设为标题 level（1-4），否则还原为普通段落 */
	public void setHeading(int level, boolean on, boolean italic, boolean bold, boolean strikeThrough) {
		// level is pasted into the tag name: setHeading(2, true, ...) sends RE.block('h2', true,
		// ...).
		exec("RE.block('h" + level + "', " + on + ", " + italic + ", " + bold + ", " + strikeThrough + ");");
	}

	public void insertHr() {
		exec("RE.exec('insertHorizontalRule');");
	}

	public void insertImage(String url, String alt) {
		// The tag is joined in script from quoted literals; url "u" and alt "a" give <img src="u"
		// alt="a"><br>.
		exec("RE.exec('insertHTML', '<img src=\"' + " + quote(url) + " + '\" alt=\"' + " + quote(alt) + " + '\"><br>');");
	}

	public void insertLink(String href, String title) {
		exec("RE.exec('insertHTML', '<a href=\"' + " + quote(href) + " + '\">' + " + quote(title) + " + '</a>');");
	}
}
