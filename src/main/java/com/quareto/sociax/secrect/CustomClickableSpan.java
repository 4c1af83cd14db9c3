/*
 * A tappable span for the consent notice. When tapped, it reads the text from just after its
 * stored 《 position up to the next space. If that text names the service agreement (服务协议) or the
 * privacy policy (隐私政策), it opens XieyiDetailsActivity on the matching page.
 */
package com.quareto.sociax.secrect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.api.Api;

public class CustomClickableSpan extends ClickableSpan {

    private Context mContext;
    /**
     * This is the index of the 《 character in the TextView text. The name starts one character
     * later.
     */
    private int mAtIndex;

    public CustomClickableSpan(Context mContext, int mAtIndex) {
        this.mContext = mContext;
        this.mAtIndex = mAtIndex;
    }

    @Override
    public void onClick(View widget) {
        if(widget instanceof TextView) {
            Intent intent = null;
            String content = ((TextView) widget).getText().toString();
            // A space must follow mAtIndex. For "《服务协议》 和" with the 《 at 0, endIndex is 6 and
            // clickname is "服务协议》".
            int endIndex = content.indexOf(" ",mAtIndex);
            String clickname = content.substring(mAtIndex + 1, endIndex);
            // contains is used so the trailing 》 in clickname does not matter. Text that matches
            // neither name does nothing.
            if (clickname.contains("服务协议")){
                intent = new Intent(mContext, XieyiDetailsActivity.class);
                intent.putExtra("url", Api.getHost() + "/api.php?mod=Public&act=showAbout&t=2");
                mContext.startActivity(intent);
            } else if (clickname.contains("隐私政策")){
                intent = new Intent(mContext, XieyiDetailsActivity.class);
                intent.putExtra("url", Api.getHost() + "/api.php?mod=Public&act=showAbout&t=1");
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Links are drawn blue with no underline and no shadow.
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);//下划线
        ds.clearShadowLayer();
    }
}
