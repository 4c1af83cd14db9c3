/*
 * Fetches images referenced in HTML text for an HtmlTextView. getDrawable returns an empty
 * UrlDrawable at once and starts an ImageGetterAsyncTask, which downloads and decodes the image on
 * a background thread. On the main thread the task then puts the result inside the placeholder,
 * invalidates it and sets the view's text again so the new bounds take effect. Relative sources
 * are resolved against the base URL when one was given.
 */
package com.quareto.sociax.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HtmlRemoteImageGetter implements Html.ImageGetter {

    Context context;
    View container;
    URI baseUri;

    /**
     * The container is later cast to HtmlTextView, so it must be one. A null baseUrl leaves
     * baseUri null, and sources are then parsed as absolute URIs.
     */
    public HtmlRemoteImageGetter(View textView, Context context,
                                 String baseUrl) {
        this.context = context;
        this.container = textView;
        if(baseUrl != null) {
            this.baseUri = URI.create(baseUrl);
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();

        // get the actual source
        ImageGetterAsyncTask asyncTask =
                new ImageGetterAsyncTask( urlDrawable);

        // Each call starts its own task, so every image in the text is fetched separately.
        asyncTask.execute(source);

        // return reference to URLDrawable which will asynchronously load the image specified in the src tag
        return urlDrawable;
    }

    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {

        UrlDrawable urlDrawable;
        String source;

        public ImageGetterAsyncTask(UrlDrawable d) {
            this.urlDrawable = d;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // After any download or decode failure the placeholder keeps drawing nothing, and only
            // a warning is logged.
            if(result == null) {
                Log.w("HtmlTextView", "Drawable result is null! (source: " + source + ")");
                return;
            }

            // changing the reference of drawable which is used by URLDrawable
            urlDrawable.drawable = result;

            // redraw the image by invalidating the container
            urlDrawable.invalidateSelf();
            container.invalidate();

            // re-set text
            HtmlTextView htv = (HtmlTextView) container;
            // Setting the same text again makes the view lay out anew with the placeholder's new
            // bounds.
            htv.setText(htv.getText());
        }

        @Override
        protected Drawable doInBackground(String... params) {
            source = params[0];
            return fetchDrawable(source);
        }

        public Drawable fetchDrawable(String urlString) {
            Drawable drawable = null;
            InputStream is = null;
            // Any exception during fetch or decode is swallowed and null is returned, for example
            // a null bitmap from decodeStream or content that is not an InputStream.
            try {
                is = fetch(urlString);

                Bitmap bitmap = BitmapFactory.decodeStream(is);
                Drawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);

                // scale the image down to the container width
                int maxWidth = bitmap.getWidth();
                int maxHeight = bitmap.getHeight();
                // An image wider than a laid-out container is scaled to its width, keeping the
                // aspect ratio in integer math; for example, 1200x800 in a 600-wide view gives
                // 600x400. A container width of 0 leaves the size unchanged.
                if (container.getWidth() > 0 && maxWidth > container.getWidth()) {
                    maxWidth = container.getWidth();
                    maxHeight = maxHeight * maxWidth / bitmap.getWidth();
                }
                bitmapDrawable.setBounds(0, 0, maxWidth, maxHeight);
                // The placeholder's bounds are set too, because the text layout sizes the image by
                // the drawable it was given.
                urlDrawable.setBounds(0, 0, maxWidth, maxHeight);
                drawable = bitmapDrawable;

            } catch (Exception e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            return drawable;
        }

        private InputStream fetch(String urlString) throws IOException {
            URI url = null;
            if(baseUri != null) {
                url = baseUri.resolve(urlString);
            } else {
                url = URI.create(urlString);
            }
            // getContent returns the content object chosen by the URL's protocol handler, which is
            // cast to InputStream here.
            Object object = url.toURL().getContent();
            return (InputStream)object;
        }
    }

    /**
     * The drawable we return from the getDrawable function.
     * No actual implementation is needed, as everything we need is set by the
     * {@link ImageGetterAsyncTask} when it finishes running.
     */
    @SuppressWarnings("deprecation")
    public class UrlDrawable extends BitmapDrawable {

        /**
         * Set by the task on the main thread; until then draw paints nothing.
         */
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if(drawable != null) {
                drawable.draw(canvas);
            }
        }

    }
}
