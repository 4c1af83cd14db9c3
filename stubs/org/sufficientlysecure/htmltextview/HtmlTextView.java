// Stands in for org.sufficientlysecure.htmltextview.HtmlTextView (html-textview): the app uses it only as a
// TextView whose text holds Html.fromHtml spans, so nothing beyond TextView is needed.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
