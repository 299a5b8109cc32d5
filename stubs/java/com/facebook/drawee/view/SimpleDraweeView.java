package com.facebook.drawee.view;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Stand-in for Fresco's SimpleDraweeView (Fresco needs native libraries). An ImageView whose
 * setImageURI keeps the Uri and shows local images (file:, content:, android.resource:, or a
 * bare absolute path) at once, and hands a network Uri (http:, https:) on to Glide, which shows
 * the image once it has it.
 */
public class SimpleDraweeView extends ImageView {

    private Uri mUri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        mUri = uri;
        if (uri == null) {
            super.setImageURI(null);
            return;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme) || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            super.setImageURI(uri);
        } else if (scheme == null && uri.getPath() != null && uri.getPath().startsWith("/")) {
            super.setImageURI(Uri.fromFile(new File(uri.getPath())));
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            Glide.with(getContext()).load(uri).into(this);
        }
    }

    /** The Uri last given to setImageURI. */
    public Uri getImageUri() {
        return mUri;
    }
}
