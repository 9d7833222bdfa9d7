/*
 * Connects the five view fields of FileMainActivity to views found by id under a root view, and
 * clears them again on unbind. The single-argument constructor uses the window's decor view as
 * that root. unbind may run only once, since a second call throws IllegalStateException.
 */
package com.prirevo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.R;

public class FileMainActivity_ViewBinding implements Unbinder {
  private FileMainActivity target;

  @UiThread
  public FileMainActivity_ViewBinding(FileMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileMainActivity_ViewBinding(FileMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under the root or the view has another
    // class, so a layout mismatch surfaces at binding time rather than at first use.
    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
    target.ic_photo = Utils.findRequiredViewAsType(source, R.id.ic_photo, "field 'ic_photo'", ImageView.class);
    target.ic_video = Utils.findRequiredViewAsType(source, R.id.ic_video, "field 'ic_video'", ImageView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes the repeated-call check above work.
    this.target = null;

    target.ic_back = null;
    target.ic_photo = null;
    target.ic_video = null;
    target.tv_photo = null;
    target.tv_video = null;
  }
}
