package com.zhihu.matisse.internal.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for Matisse 0.4: one picked image as filters see it: its Uri, MIME type, size in bytes
 * and pixel dimensions (0 when they cannot be read).
 */
public class Item {

    public final Uri uri;
    public final String mimeType;
    public final long size;
    public final int width;
    public final int height;

    /** Reads type, size and dimensions of the image at uri. */
    public Item(Context context, Uri uri) {
        // Unlike Matisse's Item, which is built from a MediaStore cursor row, this stub reads the
        // type, size and pixel bounds through the ContentResolver.
        this.uri = uri;
        ContentResolver resolver = context.getContentResolver();
        String type = null;
        try {
            type = resolver.getType(uri);
        } catch (RuntimeException ignored) {
        }
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            MimeType t = MimeType.find(null, ext);
            type = t != null ? t.toString() : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        this.mimeType = type;
        this.size = readSize(resolver, uri);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (Exception ignored) {
        }
        this.width = Math.max(0, o.outWidth);
        this.height = Math.max(0, o.outHeight);
    }

    private static long readSize(ContentResolver resolver, Uri uri) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) return new File(uri.getPath()).length();
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) return c.getLong(0);
        } catch (RuntimeException ignored) {
        }
        long n = 0;
        try (InputStream in = resolver.openInputStream(uri)) {
            byte[] buf = new byte[8192];
            int r;
            while (in != null && (r = in.read(buf)) != -1) n += r;
        } catch (Exception ignored) {
        }
        return n;
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isGif() {
        return MimeType.GIF.toString().equals(mimeType);
    }
}
