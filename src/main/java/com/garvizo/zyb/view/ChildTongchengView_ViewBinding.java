/*
 * Assigns ChildTongchengView's two @BindView fields from the inflated view, and sets them back to
 * null on unbind.
 */
package com.garvizo.zyb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvizo.zyb.R;

public class ChildTongchengView_ViewBinding<T extends ChildTongchengView> implements Unbinder {
  protected T target;

  @UiThread
  public ChildTongchengView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or of another type, naming the field in
    // its message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_dongtai, "field 'listView'", ListView.class);
    target.ly_tongcheng_city = Utils.findRequiredViewAsType(source, R.id.ly_tongcheng_city, "field 'ly_tongcheng_city'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.ly_tongcheng_city = null;

    this.target = null;
  }
}
