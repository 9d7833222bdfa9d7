/*
 * Binds PhoneFileActivity's four view fields to the views with matching ids and releases them
 * again; ButterKnife.bind in onCreate is what creates it. The one-argument constructor searches
 * the window's decor view. Each lookup throws when the id is absent or the view has another type.
 * unbind nulls the fields and the stored target, so a second call throws.
 */
package com.prirevo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.R;

public class PhoneFileActivity_ViewBinding implements Unbinder {
  private PhoneFileActivity target;

  @UiThread
  public PhoneFileActivity_ViewBinding(PhoneFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneFileActivity_ViewBinding(PhoneFileActivity target, View source) {
    this.target = target;

    target.file_back = Utils.findRequiredViewAsType(source, R.id.file_back, "field 'file_back'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ic_select = Utils.findRequiredViewAsType(source, R.id.ic_select, "field 'ic_select'", ImageView.class);
    target.ic_delect = Utils.findRequiredViewAsType(source, R.id.ic_delect, "field 'ic_delect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.file_back = null;
    target.recyclerview = null;
    target.ic_select = null;
    target.ic_delect = null;
  }
}
