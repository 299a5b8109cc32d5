package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for Matisse 0.4 (not on Maven Central): the image types a selection may contain.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif");

    private final String mMimeTypeName;
    private final String[] mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = extensions;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    /** The type named by a MIME string or, failing that, a file extension; null if none fits. */
    public static MimeType find(String mimeType, String extension) {
        for (MimeType t : values()) {
            if (t.mMimeTypeName.equalsIgnoreCase(mimeType)) return t;
        }
        if (extension != null) {
            String ext = extension.toLowerCase(Locale.US);
            for (MimeType t : values()) {
                for (String e : t.mExtensions) if (e.equals(ext)) return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
