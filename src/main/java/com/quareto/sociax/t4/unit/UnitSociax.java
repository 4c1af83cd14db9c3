/*
 * Static UI helpers built on the base UnitSociax. They cover storage and network checks, soft
 * keyboard control, saving a view snapshot or a downloaded image to a file, MD5 hex digests, and
 * trimming and cleaning text. The methods share no state. The file helpers create missing parent
 * folders first and print the stack trace on I/O errors instead of throwing.
 */
package com.quareto.sociax.t4.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.zhenji.R;

/**
 * 界面小工具：尺寸、网络提示、软键盘、截图与图片下载、文字处理、会员标识。
 */
public class UnitSociax extends com.quareto.sociax.thinksnsbase.utils.UnitSociax {

	public UnitSociax(Context context) {
		super(context);
	}

	/** 是否有 SD 卡 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 没有网络时的提示 */
	public static void mesh_hint(Context context) {
		Toast.makeText(context, R.string.error_view_network_error_click_to_refresh, Toast.LENGTH_SHORT).show();
	}

	/** 有网络时显示内容，没有网络时显示无网络的默认图（点击重试） */
	public static void mesh(Context context, View content, View noNetwork) {
		// isNetWorkON comes from the base class. Afterwards exactly one of the two views is
		// visible.
		boolean on = isNetWorkON(context);
		content.setVisibility(on ? View.VISIBLE : View.GONE);
		noNetwork.setVisibility(on ? View.GONE : View.VISIBLE);
	}

	public static void hideSoftKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftKeyborad(Context context, View view) {
		// Focus is requested first because showSoftInput acts on the view that currently has input
		// focus.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** 搜索框：单行，软键盘显示“前往”键（IME_ACTION_GO） */
	public static void setSoftKeyBoard(EditText editText, Context context) {
		editText.setSingleLine(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_GO);
	}

	/** 把 view 截图存成 JPEG 文件 */
	public static void getScreenHot(View view, String path) {
		// The bitmap takes the view's current laid-out size. A view with zero width or height
		// makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// 100 is the highest JPEG quality setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 下载网络图片存到 path，成功返回 true */
	public static boolean saveUrlImg(String url, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// try-with-resources closes both streams, and the finally block disconnects, whether
			// the copy finishes or fails.
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				int n;
				// Copies in 8 KB chunks; read returns -1 at the end of the stream.
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				conn.disconnect();
			}
			// Reached only after the whole body has been written. An HTTP error status makes
			// getInputStream throw, so the method returns false.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 32 位小写 MD5 */
	public static String string2MD5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff turns the signed byte into 0..255, so each byte prints as
				// exactly two hex digits. Byte -1 becomes "ff", and 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			e.printStackTrace();
			// If the digest cannot be computed, the input string itself is returned instead of a
			// hash.
			return str;
		}
	}

	/**
	 * 去掉 HTML 标签，再截到字号 textSize(px) 下不超过 width(px) 宽、不超过 maxLength 个字，截过的加“...”。
	 */
	public static String RemoveTag(String html, int width, int textSize, int maxLength) {
		if (html == null) {
			return "";
		}
		// fromHtml drops the tags and decodes entities; trim then removes surrounding whitespace.
		String text = Html.fromHtml(html).toString().trim();
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		// Example: for 10 characters with maxLength 6, end starts at 6. The loop then drops
		// characters while the first end characters measure wider than width.
		int end = Math.min(text.length(), maxLength);
		while (end > 0 && paint.measureText(text, 0, end) > width) {
			end--;
		}
		// Any cut adds "..." after the kept text, so "abcdefghij" cut to 6 becomes "abcdef...".
		// Text that was not cut is returned without it.
		return end < text.length() ? text.substring(0, end) + "..." : text;
	}

	/** type 为 "ENTER" 时去掉换行 */
	public static String getString(String content, String type) {
		if (content == null) {
			return "";
		}
		if ("ENTER".equals(type)) {
			// Removes carriage returns and line feeds separately, so "a\r\nb" becomes "ab". Any
			// other type returns the content unchanged.
			return content.replace("\r", "").replace("\n", "");
		}
		return content;
	}

	/** 显示正文，其中的网址可点击 */
	public static void showContentLinkViewAndLinkMovement(String content, TextView textView) {
		textView.setText(content);
		// Linkify turns web addresses into URL spans, and the movement method makes those spans
		// respond to taps.
		Linkify.addLinks(textView, Linkify.WEB_URLS);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** 放进输入框前的正文：去掉 HTML 标签 */
	public String getDealedString(String content, EditText editText) {
		if (content == null) {
			return "";
		}
		// editText is not used here; the result is the tag-free text of content.
		return Html.fromHtml(content).toString();
	}

	/**
	 * 会员标识：等级 0 不显示，名字用普通颜色；1 显示会员图标、名字粉色；2 显示会员图标、名字金色。
	 */
	public static void Member(Context context, int vipLevel, String userIcon, ImageView imageMember, TextView tvName) {
		// Level 0 hides the icon and sets the plain name colour. Negative levels and levels above
		// 1 go on to the member branch below.
		if (vipLevel == 0) {
			imageMember.setVisibility(View.GONE);
			tvName.setTextColor(context.getResources().getColor(R.color.smallFont));
			return;
		}
		imageMember.setVisibility(View.VISIBLE);
		// Only level 1 is pink; 2 and every other nonzero level get the golden colour.
		tvName.setTextColor(context.getResources().getColor(vipLevel == 1 ? R.color.memberPink : R.color.memberGolden));
		Glide.with(context).load(userIcon).into(imageMember);
	}
}
