/*
 * Shows one post with its like count and comments, and lets the user like it or add a comment.
 * onCreate takes the post from the "weibo" extra when present and shows it at once; otherwise only
 * "weibo_id" (default 0) is known. The presenter then loads details by id and calls back into the
 * IWeiboDetailsView methods here. setWeiboContent replaces the stored post. The like and send
 * buttons each disable themselves until the presenter answers through digWeiboUI or
 * commentWeiboUI. Both are ignored while no post has been loaded yet.
 */
package com.quareto.sociax.t4.android.weibo;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.presenter.WeiboDetailsPresenter;
import com.quareto.sociax.t4.android.view.IWeiboDetailsView;
import com.quareto.sociax.t4.model.ModelComment;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import cn.zhenji.R;

/**
 * 分享详情：extra "weibo"（分享本身，先显示）或 "weibo_id"；再按 id 从服务器取全部内容。可点赞、评论。
 */
public class ActivityWeiboDetail extends QuaretoAbscractActivity implements IWeiboDetailsView {
    /**
     * Null until a post arrives from the intent or from the presenter; the like and comment
     * handlers do nothing while it is null.
     */
    private ModelWeibo weibo;
    private int weibo_id;
    private TextView tv_uname, tv_ctime, tv_content, tv_digg;
    private EditText et_comment;
    private Button btn_send;
    private ArrayAdapter<String> commentAdapter;
    private WeiboDetailsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weibo_id = getIntent().getIntExtra("weibo_id", 0);
        if (getIntent().hasExtra("weibo")) {
            weibo = (ModelWeibo) getIntent().getSerializableExtra("weibo");
            // A passed post's own id overrides any "weibo_id" extra.
            weibo_id = weibo.getWeiboId();
        }
        tv_uname = (TextView) findViewById(R.id.p5_tv_weibo_uname);
        tv_ctime = (TextView) findViewById(R.id.p5_tv_weibo_ctime);
        tv_content = (TextView) findViewById(R.id.p5_tv_weibo_content);
        tv_digg = (TextView) findViewById(R.id.p5_tv_weibo_digg);
        et_comment = (EditText) findViewById(R.id.p5_et_weibo_comment);
        btn_send = (Button) findViewById(R.id.p5_btn_weibo_send);
        commentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.p5_lv_weibo_comments)).setAdapter(commentAdapter);
        tv_digg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weibo != null) {
                    // Disabled here and re-enabled in digWeiboUI, so repeated taps cannot send
                    // overlapping like requests.
                    tv_digg.setEnabled(false);
                    presenter.postDigWeibo(weibo);
                }
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_comment.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty.
                if (content.equals("")) {
                    Toast.makeText(ActivityWeiboDetail.this, "您还没写评论哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (weibo != null) {
                    // Re-enabled in commentWeiboUI.
                    btn_send.setEnabled(false);
                    presenter.postCommentWeibo(weibo, content, null, 0);
                }
            }
        });
        if (weibo != null) {
            setWeiboContent(weibo);
        }
        // Created after the click listeners are set; those listeners only run on later taps, when
        // presenter is already assigned.
        presenter = new WeiboDetailsPresenter(this);
        presenter.loadWeiboDetails(weibo_id);
    }

    @Override
    public void setWeiboContent(ModelWeibo weibo) {
        // Replaces the post from the intent with the server copy, which later like and comment
        // clicks and the like label use.
        this.weibo = weibo;
        tv_uname.setText(weibo.getUsername());
        tv_ctime.setText(weibo.getCtime());
        tv_content.setText(weibo.getContent());
        tv_digg.setText((weibo.isDigg() ? "已赞 " : "赞 ") + weibo.getDiggNum());
    }

    @Override
    public void setDiggUsers(ListData<ModelUser> digg) {
        // The digg argument is not used; the label is rebuilt from the stored post. For example,
        // isDigg true with 5 likes gives "已赞 5", and otherwise "赞 5".
        tv_digg.setText((weibo.isDigg() ? "已赞 " : "赞 ") + weibo.getDiggNum());
    }

    @Override
    public void setWeiboComments(ListData<SociaxItem> list) {
        // Cleared first, so a reload replaces the shown comments instead of adding to them.
        commentAdapter.clear();
        for (SociaxItem item : list) {
            // Each item is cast to ModelComment, so the list must hold only comments.
            addCommentWeibo((ModelComment) item);
        }
    }

    @Override
    public void addCommentWeibo(ModelComment comment) {
        commentAdapter.add(comment.getUname() + "：" + comment.getContent());
    }

    @Override
    public void digWeiboUI(int res_code) {
        tv_digg.setEnabled(true);
        if (res_code != 1) {
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        }
        // The label is refreshed after every reply, including failures, from whatever the stored
        // post now holds.
        setDiggUsers(weibo.getDiggUsers());
    }

    @Override
    public void collectWeiboUI(int res_code) {
    }

    @Override
    public void setErrorData(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentWeiboUI(int res_id, String ctime) {
        btn_send.setEnabled(true);
        // res_id 0 is the failure case.
        if (res_id == 0) {
            // 发送前加在最后的这条评论去掉
            commentAdapter.remove(commentAdapter.getItem(commentAdapter.getCount() - 1));
            Toast.makeText(this, "评论发表失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The input is cleared only on success, so text from a failed send stays and can be sent
        // again.
        et_comment.setText("");
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_weibo_detail;
    }

    @Override
    public String getTitleCenter() {
        return "详情";
    }
}
