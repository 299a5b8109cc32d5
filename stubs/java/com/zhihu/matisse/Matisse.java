package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse 0.4 (not on Maven Central): starts an image selection from an activity
 * (see SelectionCreator) and reads the picked images back from the result Intent.
 */
public final class Matisse {

    /** Settings of the last selection started, applied by obtainResult. */
    static SelectionCreator sCurrent;

    private final WeakReference<Activity> mActivity;
    private final Context mAppContext;

    private Matisse(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mAppContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    /**
     * The picked Uris (ClipData for several, else the data Uri), in order; empty for no result.
     * Items of a known type outside the chosen set, or that a filter refuses (its cause is shown),
     * are left out, and at most maxSelectable are returned.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> picked = new ArrayList<>();
        if (data == null) return picked;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri u = clip.getItemAt(i).getUri();
                if (u != null && !picked.contains(u)) picked.add(u);
            }
        }
        if (picked.isEmpty() && data.getData() != null) picked.add(data.getData());
        SelectionCreator spec = sCurrent;
        if (spec == null) return picked;

        Activity activity = spec.mMatisse.getActivity();
        Context context = activity != null ? activity : spec.mMatisse.mAppContext;
        List<Uri> accepted = new ArrayList<>();
        for (Uri uri : picked) {
            if (accepted.size() >= spec.mMaxSelectable) break;
            Item item = new Item(context, uri);
            MimeType type = MimeType.find(item.mimeType, null);
            if (item.mimeType != null && (type == null || !spec.mMimeTypes.contains(type))) {
                IncapableCause.handleCause(context, new IncapableCause("不支持的图片格式"));
                continue;
            }
            IncapableCause cause = null;
            for (Filter f : spec.mFilters) {
                cause = f.filter(context, item);
                if (cause != null) break;
            }
            if (cause != null) {
                IncapableCause.handleCause(context, cause);
                continue;
            }
            accepted.add(uri);
        }
        return accepted;
    }
}
