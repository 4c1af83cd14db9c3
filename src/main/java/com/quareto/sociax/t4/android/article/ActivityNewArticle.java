/*
 * Runs a rich-text article editor that can load an existing post, upload a picked image into the
 * body, and submit the title and HTML body through WeibaApi, either as a published post or as a
 * draft (is_draft 1). Network calls run on background threads. Their results come back through
 * UIHandler, keyed by msg.arg1 (UPLOAD_FACE, 601, 603), or through TaskHandler, keyed by msg.what
 * (504); UIHandler closes the shared smallDialog after handling any message. The toolbar click
 * handler and the editor's decoration listener share the flag1–flag8 and
 * isBold/isItalic/isStrikeThrough/isclick fields, so the icons follow both user clicks and the
 * formatting the editor reports. Back navigation compares the current title and body with the
 * title_str/content_str snapshot to decide whether to offer saving a draft.
 */
package com.quareto.sociax.t4.android.article;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api.WeibaApi;
import com.quareto.sociax.db.PostSqlHelper;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.GlobalInfo;
import com.quareto.sociax.t4.android.fragment.FragmentHomePortfolio;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.picker.OptionPicker.OnOptionPickListener;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.richeditor.richeditor.RichEditor;
import com.quareto.sociax.t4.android.richeditor.richeditor.RichEditor.OnDecorationStateListener;
import com.quareto.sociax.t4.android.richeditor.richeditor.RichEditor.Type;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.android.widget.WheelView.LineConfig;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelPost;
import com.quareto.sociax.t4.model.ModelWeiba;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNewArticle extends QuaretoAbscractActivity implements
		OnClickListener {
	/*
	 * 添加图片 requestcode
	 */
	public static final int RICH_IMAGE_CODE = 0x33;

	private InputMethodManager imm;
	private RichEditor mEditor;
	private ImageButton action_undo, action_redo, action_font, action_add;
	private RelativeLayout rl_layout_editor;
	private LinearLayout ll_layout_font;
	private ImageButton ib_Bold, ib_Italic, ib_StrikeThough, ib_BlockQuote,
			ib_H1, ib_H2, ib_H3, ib_H4;
	private ImageView btn_back;
	/**
	 * Toggle state per toolbar button: flag1 bold, flag2 italic, flag3 strikethrough, flag4
	 * blockquote, flag5–flag8 headings 1–4. Both the click handler and the decoration listener
	 * clear the other block flags when setting one, so at most one of flag4–flag8 is true.
	 */
	private boolean flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8;
	private Bitmap bitmap = null;// 选中的图片
	/**
	 * listbit and listfil are cleared and then refilled with one entry each before every upload,
	 * and they are passed together to uploadImage.
	 */
	private List<Bitmap> listbit = new ArrayList<Bitmap>();// 上传图片列表
	private List<File> listfil = new ArrayList<File>();// 上传文件列表
	private PhoneZoom phoneZoom = new PhoneZoom();// 图片压缩
	/**
	 * Written into msg.arg1 by loadFaceThread and matched in UIHandler to route the upload
	 * response.
	 */
	public int UPLOAD_FACE = 4;// 图片上传
	private String selectPath;
	/**
	 * 0 publishes and 1 saves a draft. It is set before each loadWeiba call and read again in
	 * UIHandler to choose the outcome and toast text.
	 */
	private int is_draft = 0;
	private EditText ed_title;
	private TextView tv_issue, tv_edit;
	private TextView tv_num;
	private SmallDialog smallDialog;
	private UIHandler uiHandler;
	/**
	 * post_id 0 means a new article; a nonzero value from the intent triggers loadDetails and is
	 * sent with the create call, and a successful publish replaces it with the server's id.
	 * weiba_id 0 means no circle is chosen yet, which makes tv_issue open a picker first.
	 */
	private int post_id = 0, weiba_id;
	private ModelPost post;
	/**
	 * Title and body as last loaded from the server; they stay empty for a new article, so any
	 * non-empty text counts as a change on back.
	 */
	private String title_str = "", content_str = "";
	/**
	 * False while the activity is in read-only mode; the focus and layout listeners only show the
	 * formatting toolbar when this is true.
	 */
	private boolean edit = true;
	/**
	 * Set by callar from editor state and read by onGlobalLayout to restore the toolbar's
	 * visibility after a layout pass.
	 */
	private boolean visible = false;
	/**
	 * Decides how an uploaded image lands: true inserts it at the caret with insertImage, false
	 * replaces the whole body with a centered image block.
	 */
	private boolean image_url = false;
	/**
	 * Built during field initialisation, so it is bound to the thread that constructs the
	 * activity; getAllMedeal posts its results here.
	 */
	private TaskHandler mHandler = new TaskHandler();
	private View view_imaginary;// 编辑状态的虚线
	/**
	 * Circles offered in the publish picker; the picked index is looked up in this same list to
	 * get weiba_id.
	 */
	private List<ModelWeiba> postsList = new ArrayList<ModelWeiba>();// 微吧圈子列表

	/**
	 * 获取所有微吧
	 */
	public void getAllMedeal() {
		// Fetches the circle list off the main thread and hands it to TaskHandler as message what
		// 504. If the API throws, msg.obj stays null and getGroup shows nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 504;
				try {
					WeibaApi commentApi = new WeibaApi();
					msg.obj = commentApi.getIndexWeiba();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even after an exception, so the handler always receives a reply for each
				// request.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		smallDialog = new SmallDialog(this, getString(R.string.please_wait));
		smallDialog.setCanceledOnTouchOutside(false);
		uiHandler = new UIHandler();
		initViews();
		initEvents();
		Intent intent = getIntent();
		// An "edit" extra of true opens the post read-only: title, editor and publish are disabled
		// until tv_edit is tapped. A missing extra or false leaves everything editable.
		if (intent.hasExtra("edit")) {
			if (intent.getBooleanExtra("edit", true)) {
				ed_title.setEnabled(false);
				mEditor.setEnabled(false);
				mEditor.blurOoo(true);
				tv_issue.setEnabled(false);
				tv_edit.setVisibility(View.VISIBLE);
				view_imaginary.setVisibility(View.GONE);
				edit = false;
			}
		}
		// Existing posts are fetched only for a nonzero id; an id of 0 behaves like a new article.
		if (intent.hasExtra("post_id")) {
			post_id = intent.getIntExtra("post_id", 0);
			if (post_id != 0) {
				loadDetails();
			}
		}
		if (intent.hasExtra("weiba_id")) {
			weiba_id = intent.getIntExtra("weiba_id", 0);
		}
		// An image passed in by path is compressed and uploaded at once. image_url is false here,
		// so the upload result replaces the whole body instead of being inserted at the caret.
		if (intent.hasExtra("image")) {
			selectPath = intent.getStringExtra("image");
			bitmap = BitmapFactory.decodeFile(selectPath);// 根据图片的filepath获取到一个bitmap对象
			bitmap = phoneZoom.comp(bitmap);
			listbit.clear();
			listfil.clear();
			listbit.add(bitmap);
			listfil.add(new File(selectPath));
			image_url = false;
			loadFaceThread();
		}
	}

	private void initViews() {
		mEditor = (RichEditor) this.findViewById(R.id.editor);
		mEditor.setEditorFontSize(15);
		mEditor.setPadding(10, 10, 10, 50);
		mEditor.setPlaceholder("请输入正文");

		rl_layout_editor = (RelativeLayout) this
				.findViewById(R.id.rl_layout_editor);
		ll_layout_font = (LinearLayout) this.findViewById(R.id.ll_layout_font);

		action_undo = (ImageButton) this.findViewById(R.id.action_undo);
		action_redo = (ImageButton) this.findViewById(R.id.action_redo);
		action_font = (ImageButton) this.findViewById(R.id.action_font);
		action_add = (ImageButton) this.findViewById(R.id.action_add);
		ib_Bold = (ImageButton) this.findViewById(R.id.action_bold);
		ib_Italic = (ImageButton) this.findViewById(R.id.action_italic);
		ib_StrikeThough = (ImageButton) this
				.findViewById(R.id.action_strikethrough);
		ib_BlockQuote = (ImageButton) this.findViewById(R.id.action_blockquote);
		ib_H1 = (ImageButton) this.findViewById(R.id.action_heading1);
		ib_H2 = (ImageButton) this.findViewById(R.id.action_heading2);
		ib_H3 = (ImageButton) this.findViewById(R.id.action_heading3);
		ib_H4 = (ImageButton) this.findViewById(R.id.action_heading4);

		tv_issue = (TextView) this.findViewById(R.id.tv_issue);
		ed_title = (EditText) this.findViewById(R.id.ed_title);
		btn_back = (ImageView) this.findViewById(R.id.btn_back);
		tv_edit = (TextView) this.findViewById(R.id.tv_edit);
		tv_num = (TextView) this.findViewById(R.id.tv_num);
		view_imaginary = this.findViewById(R.id.view_imaginary);
	}

	private void initEvents() {
		action_add.setOnClickListener(this);
		action_font.setOnClickListener(this);
		action_redo.setOnClickListener(this);
		action_undo.setOnClickListener(this);
		ib_Bold.setOnClickListener(this);
		ib_Italic.setOnClickListener(this);
		ib_StrikeThough.setOnClickListener(this);
		ib_BlockQuote.setOnClickListener(this);
		ib_H1.setOnClickListener(this);
		ib_H2.setOnClickListener(this);
		ib_H3.setOnClickListener(this);
		ib_H4.setOnClickListener(this);
		tv_issue.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		tv_edit.setOnClickListener(this);

		// On focus the soft keyboard is toggled and the toolbar is shown only in edit mode; on
		// blur both the keyboard and the toolbar are hidden.
		mEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					if (edit) {
						rl_layout_editor.setVisibility(View.VISIBLE);
					}
				} else {
					imm.hideSoftInputFromWindow(mEditor.getWindowToken(), 0);
					rl_layout_editor.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Mirrors the formatting the editor reports at the caret into the icons and flags, so the
		// next toolbar click toggles from the editor's real state. The block checks run in order
		// from blockquote to H4, so if several types are reported, the last matching one wins.
		mEditor.setOnDecorationChangeListener(new OnDecorationStateListener() {
			@Override
			public void onStateChangeListener(String text, List<Type> types) {
				if (types.contains(Type.BOLD)) {
					ib_Bold.setImageResource(R.drawable.bold_l);
					flag1 = true;
					isBold = true;
				} else {
					ib_Bold.setImageResource(R.drawable.bold_d);
					flag1 = false;
					isBold = false;
				}
				if (types.contains(Type.ITALIC)) {
					ib_Italic.setImageResource(R.drawable.italic_l);
					flag2 = true;
					isItalic = true;
				} else {
					ib_Italic.setImageResource(R.drawable.italic_d);
					flag2 = false;
					isItalic = false;
				}
				if (types.contains(Type.STRIKETHROUGH)) {
					ib_StrikeThough.setImageResource(R.drawable.strikethrough_l);
					flag3 = true;
					isStrikeThrough = true;
				} else {
					ib_StrikeThough.setImageResource(R.drawable.strikethrough_d);
					flag3 = false;
					isStrikeThrough = false;
				}
				if (types.contains(Type.BLOCKQUOTE)) {
					flag4 = true;
					flag5 = false;
					flag6 = false;
					flag7 = false;
					flag8 = false;
					isclick = true;
					ib_BlockQuote.setImageResource(R.drawable.blockquote_l);
					ib_H1.setImageResource(R.drawable.h1_d);
					ib_H2.setImageResource(R.drawable.h2_d);
					ib_H3.setImageResource(R.drawable.h3_d);
					ib_H4.setImageResource(R.drawable.h4_d);
				} else {
					ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
					flag4 = false;
					isclick = false;
				}
				if (types.contains(Type.H1)) {
					flag4 = false;
					flag5 = true;
					flag6 = false;
					flag7 = false;
					flag8 = false;
					isclick = true;
					ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
					ib_H1.setImageResource(R.drawable.h1_l);
					ib_H2.setImageResource(R.drawable.h2_d);
					ib_H3.setImageResource(R.drawable.h3_d);
					ib_H4.setImageResource(R.drawable.h4_d);
				} else {
					ib_H1.setImageResource(R.drawable.h1_d);
					flag5 = false;
					isclick = false;
				}
				if (types.contains(Type.H2)) {
					flag4 = false;
					flag5 = false;
					flag6 = true;
					flag7 = false;
					flag8 = false;
					isclick = true;
					ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
					ib_H1.setImageResource(R.drawable.h1_d);
					ib_H2.setImageResource(R.drawable.h2_l);
					ib_H3.setImageResource(R.drawable.h3_d);
					ib_H4.setImageResource(R.drawable.h4_d);
				} else {
					ib_H2.setImageResource(R.drawable.h2_d);
					flag6 = false;
					isclick = false;
				}
				if (types.contains(Type.H3)) {
					flag4 = false;
					flag5 = false;
					flag6 = false;
					flag7 = true;
					flag8 = false;
					isclick = true;
					ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
					ib_H1.setImageResource(R.drawable.h1_d);
					ib_H2.setImageResource(R.drawable.h2_d);
					ib_H3.setImageResource(R.drawable.h3_l);
					ib_H4.setImageResource(R.drawable.h4_d);
				} else {
					ib_H3.setImageResource(R.drawable.h3_d);
					flag7 = false;
					isclick = false;
				}
				if (types.contains(Type.H4)) {
					flag4 = false;
					flag5 = false;
					flag6 = false;
					flag7 = false;
					flag8 = true;
					isclick = true;
					ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
					ib_H1.setImageResource(R.drawable.h1_d);
					ib_H2.setImageResource(R.drawable.h2_d);
					ib_H3.setImageResource(R.drawable.h3_d);
					ib_H4.setImageResource(R.drawable.h4_l);
				} else {
					ib_H4.setImageResource(R.drawable.h4_d);
					flag8 = false;
					isclick = false;
				}
			}
		});
		// Re-checks toolbar visibility on every layout pass of the editor container; see
		// onGroupCollapseListener.
		rl_layout_editor.getViewTreeObserver().addOnGlobalLayoutListener(
				onGroupCollapseListener);
	}

	/**
	 * Shows the body length as characters left after GlobalInfo.delHTMLTag strips the HTML,
	 * followed by the 字 suffix.
	 */
	public void call() {
		if (mEditor.getHtml() != null) {
			tv_num.setText(GlobalInfo.delHTMLTag(mEditor.getHtml().toString())
					.length() + "字");
		}
	}

	public void callar(String data) {
		if (data.indexOf("re-state-title://TITLE") != -1) {
			visible = false;
			rl_layout_editor.setVisibility(View.INVISIBLE);
		} else {
			visible = true;
			rl_layout_editor.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Compares the editor container's height with 75% of the screen height. For example, on a 1920
	 * px screen the threshold is 1440: at 1440 px or less in edit mode, visibility is restored
	 * from the visible flag; above 1440 the toolbar is hidden and the font panel collapsed.
	 */
	OnGlobalLayoutListener onGroupCollapseListener = new OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int height = wm.getDefaultDisplay().getHeight(); // 屏幕高度
			double height_screen = rl_layout_editor.getHeight();// 空余区域高度
			if (height_screen <= 0.75 * height) {
				if (edit) {
					if (visible) {
						rl_layout_editor.setVisibility(View.VISIBLE);
					} else {
						rl_layout_editor.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				if (rl_layout_editor.getHeight() > 0.75 * height) {
					rl_layout_editor.setVisibility(View.INVISIBLE);
					if (ll_layout_font.getVisibility() == View.VISIBLE) {
						ll_layout_font.setVisibility(View.GONE);
					}
				}
			}
		}
	};
	/**
	 * Inline style state passed with isclick to setBlockquote and setHeading. isclick is true when
	 * the tapped block style is being switched on.
	 */
	boolean isItalic;
	boolean isclick = true;
	boolean isBold;
	boolean isStrikeThrough;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This button opens the single-image picker with no camera and an empty preselection; the
		// result returns to onActivityResult under request code 156.
		case R.id.action_undo:
			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			// 需要选择的图片数量
			intent.putExtra("max_select_count", 1);
			// 是否显示调用相机拍照
			intent.putExtra("show_camera", false);
			// 选择图片模式（单选/多选）
			intent.putExtra("select_count_mode", 1);
			// 默认选择
			intent.putStringArrayListExtra("default_list",
					new ArrayList<String>());
			startActivityForResult(intent, 156);
			break;
		case R.id.action_redo:
			mEditor.insertHr();
			break;
		// Toggles the font panel, running the fade-and-scale animation only when the panel is
		// opened.
		case R.id.action_font:
			if (ll_layout_font.getVisibility() == View.VISIBLE) {
				ll_layout_font.setVisibility(View.GONE);
			} else {
				ll_layout_font.setVisibility(View.VISIBLE);
				startAnimation(ll_layout_font);
			}
			break;
		// Hides the keyboard and the toolbar without touching the editor content.
		case R.id.action_add:
			imm.hideSoftInputFromWindow(mEditor.getWindowToken(), 0);
			rl_layout_editor.setVisibility(View.INVISIBLE);
			break;
		// The icon and flags flip before setBold is called, so the icon shows the new state at
		// once; the decoration listener later overwrites them from the editor's report.
		case R.id.action_bold:
			if (flag1) {
				ib_Bold.setImageResource(R.drawable.bold_d);
				flag1 = false;
				isBold = false;
			} else {
				ib_Bold.setImageResource(R.drawable.bold_l);
				flag1 = true;
				isBold = true;
			}
			mEditor.setBold();
			break;
		case R.id.action_italic:
			if (flag2) {
				ib_Italic.setImageResource(R.drawable.italic_d);
				flag2 = false;
				isItalic = false;
			} else {
				ib_Italic.setImageResource(R.drawable.italic_l);
				flag2 = true;
				isItalic = true;
			}
			mEditor.setItalic();
			break;
		case R.id.action_strikethrough:
			if (flag3) {
				ib_StrikeThough.setImageResource(R.drawable.strikethrough_d);
				flag3 = false;
				isStrikeThrough = false;
			} else {
				ib_StrikeThough.setImageResource(R.drawable.strikethrough_l);
				flag3 = true;
				isStrikeThrough = true;
			}
			mEditor.setStrikeThrough();
			break;
		// Switching blockquote on clears all heading flags and icons, because only one block style
		// is tracked at a time. Switching it off clears only flag4.
		case R.id.action_blockquote:
			if (flag4) {
				ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
				flag4 = false;
				isclick = false;
			} else {
				flag4 = true;
				flag5 = false;
				flag6 = false;
				flag7 = false;
				flag8 = false;
				isclick = true;
				ib_BlockQuote.setImageResource(R.drawable.blockquote_l);
				ib_H1.setImageResource(R.drawable.h1_d);
				ib_H2.setImageResource(R.drawable.h2_d);
				ib_H3.setImageResource(R.drawable.h3_d);
				ib_H4.setImageResource(R.drawable.h4_d);
			}

			Log.e("BlockQuote", "isItalic:" + isItalic + "，isBold：" + isBold
					+ "，isStrikeThrough:" + isStrikeThrough);
			mEditor.setBlockquote(isclick, isItalic, isBold, isStrikeThrough);
			break;
		// Switching a heading off also resets the bold icon and flags, so isBold is false in the
		// setHeading call below. Switching it on clears the other block styles the same way
		// blockquote does.
		case R.id.action_heading1:
			if (flag5) {
				ib_H1.setImageResource(R.drawable.h1_d);
				flag5 = false;
				isclick = false;
				ib_Bold.setImageResource(R.drawable.bold_d);
				flag1 = false;
				isBold = false;
			} else {
				flag4 = false;
				flag5 = true;
				flag6 = false;
				flag7 = false;
				flag8 = false;
				isclick = true;
				ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
				ib_H1.setImageResource(R.drawable.h1_l);
				ib_H2.setImageResource(R.drawable.h2_d);
				ib_H3.setImageResource(R.drawable.h3_d);
				ib_H4.setImageResource(R.drawable.h4_d);
			}
			mEditor.setHeading(1, isclick, isItalic, isBold, isStrikeThrough);
			break;
		case R.id.action_heading2:
			if (flag6) {
				ib_H2.setImageResource(R.drawable.h2_d);
				flag6 = false;
				isclick = false;
				ib_Bold.setImageResource(R.drawable.bold_d);
				flag1 = false;
				isBold = false;
			} else {
				flag4 = false;
				flag5 = false;
				flag6 = true;
				flag7 = false;
				flag8 = false;
				isclick = true;
				ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
				ib_H1.setImageResource(R.drawable.h1_d);
				ib_H2.setImageResource(R.drawable.h2_l);
				ib_H3.setImageResource(R.drawable.h3_d);
				ib_H4.setImageResource(R.drawable.h4_d);
			}
			mEditor.setHeading(2, isclick, isItalic, isBold, isStrikeThrough);
			break;
		case R.id.action_heading3:
			if (flag7) {
				ib_H3.setImageResource(R.drawable.h3_d);
				flag7 = false;
				isclick = false;
				ib_Bold.setImageResource(R.drawable.bold_d);
				flag1 = false;
				isBold = false;
			} else {
				flag4 = false;
				flag5 = false;
				flag6 = false;
				flag7 = true;
				flag8 = false;
				isclick = true;
				ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
				ib_H1.setImageResource(R.drawable.h1_d);
				ib_H2.setImageResource(R.drawable.h2_d);
				ib_H3.setImageResource(R.drawable.h3_l);
				ib_H4.setImageResource(R.drawable.h4_d);
			}
			mEditor.setHeading(3, isclick, isItalic, isBold, isStrikeThrough);
			break;
		case R.id.action_heading4:
			if (flag8) {
				ib_H4.setImageResource(R.drawable.h4_d);
				flag8 = false;
				isclick = false;
				ib_Bold.setImageResource(R.drawable.bold_d);
				flag1 = false;
				isBold = false;
			} else {
				flag4 = false;
				flag5 = false;
				flag6 = false;
				flag7 = false;
				flag8 = true;
				isclick = true;
				ib_BlockQuote.setImageResource(R.drawable.blockquote_d);
				ib_H1.setImageResource(R.drawable.h1_d);
				ib_H2.setImageResource(R.drawable.h2_d);
				ib_H3.setImageResource(R.drawable.h3_d);
				ib_H4.setImageResource(R.drawable.h4_l);
			}
			mEditor.setHeading(4, isclick, isItalic, isBold, isStrikeThrough);
			break;
		// Publishing needs both a non-empty title and a non-empty body; otherwise the tap does
		// nothing. Without a weiba_id, a picker is built from FragmentHomePortfolio.postsList; if
		// that list is empty, getAllMedeal fetches circles and getGroup shows the picker instead.
		case R.id.tv_issue:
			String con = "", tit = "";
			if (mEditor.getHtml() != null) {
				con = mEditor.getHtml();
			}
			if (mEditor.getHtmlTitle() != null) {
				tit = mEditor.getHtmlTitle();
			}
			if (tit.length() > 0 && con.length() > 0 && !tit.equals("")
					&& !con.equals("")) {
				if (weiba_id == 0) {
					List<String> categories = new ArrayList<String>();
					// This takes the fragment's list object itself, not a copy of it, so the index
					// from the picker maps into that shared list.
					postsList = FragmentHomePortfolio.postsList;
					if (postsList.size() > 0) {
						try {
							for (int i = 0; i < postsList.size(); i++) {
								categories.add(postsList.get(i)
										.getWeiba_name());
							}
							OptionPicker picker = new OptionPicker(this,
									categories);
							picker.setOffset(3);
							picker.setSelectedIndex(0);
							picker.setTextSize(18);

							picker.setLineConfig(new LineConfig(0.0f));
							picker.setOnOptionPickListener(new OnOptionPickListener() {
								@Override
								public void onOptionPicked(int index, String item) {
									is_draft = 0;
									smallDialog.show();
									weiba_id = postsList.get(index).getWeiba_id();
									loadWeiba();
								}
							});
							picker.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						getAllMedeal();
					}

				} else {
					is_draft = 0;
					smallDialog.show();
					loadWeiba();
				}
			}
			break;
		// When both title and body are non-empty and either differs from the loaded snapshot, a
		// dialog offers to save a draft. Saving posts with weiba_id 15 and is_draft 1; declining
		// closes the screen. Unchanged or empty content closes the screen at once.
		case R.id.btn_back:
			String content = "", title = "";
			if (mEditor.getHtml() != null) {
				content = mEditor.getHtml();
			}
			if (mEditor.getHtmlTitle() != null) {
				title = mEditor.getHtmlTitle();
			}
			if (title.length() > 0 && content.length() > 0 && !title.equals("")
					&& !content.equals("")) {
				if (!mEditor.getHtmlTitle().equals(title_str)
						| !mEditor.getHtml().equals(content_str)) {
					PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(
							v.getContext());
					builder.setMessage("是否保存私密文章", 15);
					builder.setPositiveButton("保存",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									weiba_id = 15;
									is_draft = 1;
									smallDialog.show();
									loadWeiba();
								}
							});
					builder.setNegativeButton("不保存",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
					builder.create();
					return;
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;
		// Leaves read-only mode by reversing each setting made in onCreate for the "edit" extra.
		case R.id.tv_edit:
			ed_title.setEnabled(true);
			mEditor.setEnabled(true);
			mEditor.blurOoo(false);
			tv_issue.setEnabled(true);
			tv_edit.setVisibility(View.GONE);
			view_imaginary.setVisibility(View.VISIBLE);
			edit = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Fades from 0.4 to full opacity and scales from half size, pivoting on the left edge and
	 * vertical centre, over 500 ms. AnimationSet(false) lets each animation keep its own
	 * interpolator.
	 */
	public void startAnimation(View view) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 1.0f);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f,
				1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(500);
		view.startAnimation(animationSet);
	}

	private AlertDialog linkDialog;

	/**
	 * 插入超链接
	 */
	private void showInsertLinkDialog() {
		linkDialog = new AlertDialog.Builder(this).create();
		View inflate = getLayoutInflater().inflate(R.layout.dialog_insertlink,
				null);
		final EditText et_link_address = (EditText) inflate
				.findViewById(R.id.et_link_address);
		final EditText et_link_title = (EditText) inflate
				.findViewById(R.id.et_link_title);

		// Places the cursor at the end of the address field's existing text.
		Editable editable = et_link_address.getText();
		Selection.setSelection(editable, editable.length());

		inflate.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String address = et_link_address.getText().toString();
						String title = et_link_title.getText().toString();
						if (address.endsWith("http://")
								|| TextUtils.isEmpty(address)) {
							Toast.makeText(ActivityNewArticle.this, "请输入超链接地址",
									Toast.LENGTH_SHORT);
							return;
						}
						if (TextUtils.isEmpty(title)) {
							Toast.makeText(ActivityNewArticle.this, "请输入超链接标题",
									Toast.LENGTH_SHORT);
							return;
						}
						mEditor.insertLink(address, title);
						linkDialog.dismiss();
					}
				});
		inflate.findViewById(R.id.btn_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						linkDialog.dismiss();
					}
				});
		linkDialog.setCancelable(false);
		linkDialog.setView(inflate, 0, 0, 0, 0);
		linkDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 156:
				List<String> result = data
						.getStringArrayListExtra("select_result");
				if (result != null && result.size() > 0) {
					selectPath = result.get(0);
					bitmap = BitmapFactory.decodeFile(selectPath);// 根据图片的filepath获取到一个bitmap对象
					bitmap = phoneZoom.comp(bitmap);
					listbit.clear();
					listfil.clear();
					listbit.add(bitmap);
					listfil.add(new File(selectPath));
					image_url = true;
					loadFaceThread();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 加载文章详情
	 */
	private void loadDetails() {
		smallDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				@SuppressWarnings("unused")
				Quareto application = (Quareto) getApplication();
				Message msg = uiHandler.obtainMessage();
				msg.arg1 = 603;
				Object object = null;
				try {
					WeibaApi api = new WeibaApi();
					object = api.getPostDetail(post_id, 0);
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.obj = object;
				uiHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 图片上传
	 */
	private void loadFaceThread() {
		smallDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Quareto application = (Quareto) getApplication();
				Message msg = uiHandler.obtainMessage();
				msg.arg1 = UPLOAD_FACE;

				String object = null;
				try {
					object = application.getPublicApi().uploadImage(listbit,
							listfil);
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.obj = object;
				uiHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 发布微吧
	 */
	private void loadWeiba() {
		smallDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				@SuppressWarnings("unused")
				Quareto application = (Quareto) getApplication();
				Message msg = uiHandler.obtainMessage();
				msg.arg1 = 601;
				String object = null;
				try {
					WeibaApi api = new WeibaApi();
					object = api.getCreateWeiba(weiba_id,
							mEditor.getHtmlTitle(), mEditor.getHtml(), is_draft,
							post_id);
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.obj = object;
				uiHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Dispatches on msg.arg1, and every branch falls through to the final dismiss, so each reply
	 * from the three loaders closes the progress dialog.
	 */
	class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == UPLOAD_FACE) {// 上传图片
				if (msg.obj != null) {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj
								.toString());
						// A status of 0 means success, and the image address is read from
						// data.url; any other status, or a null response, shows the upload-failed
						// toast.
						if (jsonObject.getInt("status") == 0) {
							String url = jsonObject.getJSONObject("data")
									.getString("url");
							if (image_url) {
								mEditor.insertImage(url, "图片");
							} else {
								// Builds a centered, non-editable image block followed by a grey
								// caption and a short rule, and replaces the entire body with it.
								String content = "<div style=\"width:100%;text-align:center\" contenteditable=\"false\"><img src=\""
										+ url
										+ "\"/></div>"
										+ "<p align=center style=\"color:#aaaaaa\">来自真迹App的图片</p>"
										+ "<hr align=center width=200 color=#aaaaaa size=1 /><br/><br/>";
								mEditor.setHtml(content);
							}
						} else {
							ToastUtils.showLongToast("图片上传失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.showLongToast("图片上传失败");
				}
			}
			// On status 0, a publish sets result code 606, reads the new id from data.id, opens
			// ActivityPostDetail for it and closes; a draft only shows a toast and closes. Any
			// other status shows the server's msg text, and a null response shows a publish or
			// draft failure toast.
			if (msg.arg1 == 601) {// 发布微吧
				if (msg.obj != null) {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj
								.toString());
						if (jsonObject.getInt("status") == 0) {
							if (is_draft == 0) {
								ToastUtils.showLongToast("发布成功");
								setResult(606);
								post_id = Integer.parseInt(jsonObject
										.getJSONObject("data").getString("id"));
								Intent intent = new Intent(
										ActivityNewArticle.this,
										ActivityPostDetail.class);
								Bundle bundle = new Bundle();
								bundle.putInt("post_id", post_id);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								ToastUtils.showLongToast("已存入私密文章");
							}
							finish();
						} else {
							String msgstr = jsonObject.getString("msg");
							if (is_draft == 0) {
								ToastUtils.showLongToast(msgstr);
							} else {
								ToastUtils.showLongToast(msgstr);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					if (is_draft == 0) {
						ToastUtils.showLongToast("发布失败");
					} else {
						ToastUtils.showLongToast("存入私密文章失败");
					}
				}
			}
			// Builds a ModelPost, stores it through PostSqlHelper, records the title and body as
			// the unchanged snapshot, and loads both into the editor.
			if (msg.arg1 == 603) {
				try {
					if (msg.obj != null) {
						JSONObject object = new JSONObject(msg.obj.toString());
						post = new ModelPost(object);
						PostSqlHelper.getInstance(ActivityNewArticle.this)
								.addPost(post);
						title_str = post.getTitle();
						content_str = post.getContent();
						mEditor.setHtmlTitle(title_str);
						mEditor.setHtml(content_str);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			smallDialog.dismiss();
		}
	}

	/**
	 * Handles only what 504, the circle list from getAllMedeal; other messages are ignored.
	 */
	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 504:
				getGroup(msg);
				break;
			}
		}
	}

	/**
	 * 解析微吧列表并弹出选择框
	 * 
	 * @param msg
	 */
	private void getGroup(Message msg) {
		if (msg.obj != null) {
			try {
				Gson gson = new GsonBuilder().serializeNulls().create();
				java.lang.reflect.Type postDetailListType = new TypeToken<List<ModelWeiba>>() {
				}.getType();
				postsList = gson.fromJson(msg.obj.toString(),
						postDetailListType);
				if (postsList.size() > 0) {
					List<String> categories = new ArrayList<String>();
					for (int i = 0; i < postsList.size(); i++) {
						categories.add(postsList.get(i).getWeiba_name());
					}
					OptionPicker picker = new OptionPicker(this, categories);
					picker.setOffset(3);
					picker.setSelectedIndex(0);
					picker.setTextSize(18);

					picker.setLineConfig(new LineConfig(0.0f));
					picker.setOnOptionPickListener(new OnOptionPickListener() {
						@Override
						public void onOptionPicked(int index, String item) {
							is_draft = 0;
							smallDialog.show();
							weiba_id = postsList.get(index).getWeiba_id();
							loadWeiba();
						}
					});
					picker.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		switch (i) {
		case KeyEvent.KEYCODE_BACK:
			String content = "", title = "";
			if (mEditor.getHtml() != null) {
				content = mEditor.getHtml();
			}
			if (mEditor.getHtmlTitle() != null) {
				title = mEditor.getHtmlTitle();
			}
			if (title.length() > 0 && content.length() > 0) {
				if (!mEditor.getHtmlTitle().equals(title_str)
						| !mEditor.getHtml().equals(content_str)) {
					PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(
							ActivityNewArticle.this);
					builder.setMessage("是否保存私密文章", 15);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									is_draft = 1;
									smallDialog.show();
									loadWeiba();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
					builder.create();
					return true;
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
		return super.onKeyDown(i, keyevent);
	}

	@Override
	public void finish() {
		super.finish();
		imm.hideSoftInputFromWindow(mEditor.getWindowToken(), 0);
		rl_layout_editor.setVisibility(View.INVISIBLE);
	}

	@Override
	public String getTitleCenter() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_article;
	}

	private ArrayList<String> selectedRichImage = new ArrayList<String>();

	private ArrayList<String> richpImage = null;
}
