/*
 * Full-screen dimmed popup that shows rule text, given as an HTML string, in a WebView and closes
 * when textView is tapped. The HTML is parsed with Jsoup and every img is forced to full width.
 * The re-serialized document is then loaded with the API host as its base URL.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VoteRuleWindow extends PopupWindow {
    private View mMenuView;
    private Context context;
    private WebView web_view;
    private TextView textView;
    private String html;

    public VoteRuleWindow(Context context, String html) {
        super(context);
        this.context = context;
        this.html = html;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.win_vote_rule, null);
        web_view = mMenuView.findViewById(R.id.web_view);
        textView = mMenuView.findViewById(R.id.textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });
        Document doc = Jsoup.parse(html);
        Elements e = doc.getElementsByTag("img");
        if (e.size() != 0) {
            for (Element element : e) {
                // attr replaces any existing style on the image, so all of its inline styling
                // becomes just width:100%, which keeps images within the WebView's width.
                element.attr("style", "width:100%");
            }
        }
            String rule = doc.toString();
            // The host base URL makes relative src and href values in the HTML resolve against the
            // server.
            web_view.loadDataWithBaseURL(Api.getHost(), rule, "text/html", "utf-8", null);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(dw);
    }

}
