/*
 * Connects 34 view fields of MainActivity to views found by id under a root view and releases them
 * on unbind. The fields include the custom types lgXxhView and MyTarckView, image buttons, text
 * readouts and several nested layouts. The one-argument constructor roots the lookup at the
 * window's decor view. unbind clears the target first and then every field, and a second call
 * throws IllegalStateException.
 */
package com.prirevo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.R;
import com.prirevo.widget.MyTarckView;
import com.logic.newsurfacelib.lgXxhView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, and it is the value unbind checks to
   * detect a repeated call.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window, so every id below is searched in the full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Each lookup below throws if its id is absent or the view has another class, so all 34 ids
    // must exist in the layout the activity set before this constructor runs.
    this.target = target;

    // The first two fields use custom view classes, lgXxhView from the imported library and
    // MyTarckView from the app's widget package; the class given here must match the one used in
    // the layout.
    target.lgeyeview01 = Utils.findRequiredViewAsType(source, R.id.lgeyeview01, "field 'lgeyeview01'", lgXxhView.class);
    target.trackview = Utils.findRequiredViewAsType(source, R.id.trackview, "field 'trackview'", MyTarckView.class);
    target.track_layout = Utils.findRequiredViewAsType(source, R.id.track_layout, "field 'track_layout'", RelativeLayout.class);
    target.ic_takepic = Utils.findRequiredViewAsType(source, R.id.ic_takepic, "field 'ic_takepic'", ImageView.class);
    target.ic_takevideo = Utils.findRequiredViewAsType(source, R.id.ic_takevideo, "field 'ic_takevideo'", ImageView.class);
    target.ic_folder = Utils.findRequiredViewAsType(source, R.id.ic_folder, "field 'ic_folder'", ImageView.class);
    target.ic_speed = Utils.findRequiredViewAsType(source, R.id.ic_speed, "field 'ic_speed'", ImageView.class);
    target.ic_gps = Utils.findRequiredViewAsType(source, R.id.ic_gps, "field 'ic_gps'", ImageView.class);
    target.ic_gpssign = Utils.findRequiredViewAsType(source, R.id.ic_gpssign, "field 'ic_gpssign'", ImageView.class);
    target.top_layout01 = Utils.findRequiredViewAsType(source, R.id.top_layout01, "field 'top_layout01'", LinearLayout.class);
    target.ic_light = Utils.findRequiredViewAsType(source, R.id.ic_light, "field 'ic_light'", ImageView.class);
    target.ic_3d = Utils.findRequiredViewAsType(source, R.id.ic_3d, "field 'ic_3d'", ImageView.class);
    target.ic_track = Utils.findRequiredViewAsType(source, R.id.ic_track, "field 'ic_track'", ImageView.class);
    target.ic_resume = Utils.findRequiredViewAsType(source, R.id.ic_resume, "field 'ic_resume'", ImageView.class);
    target.ic_noheader = Utils.findRequiredViewAsType(source, R.id.ic_noheader, "field 'ic_noheader'", ImageView.class);
    target.ic_returnhome = Utils.findRequiredViewAsType(source, R.id.ic_returnhome, "field 'ic_returnhome'", ImageView.class);
    target.top_layout02 = Utils.findRequiredViewAsType(source, R.id.top_layout02, "field 'top_layout02'", LinearLayout.class);
    target.ic_takeon = Utils.findRequiredViewAsType(source, R.id.ic_takeon, "field 'ic_takeon'", ImageView.class);
    target.ic_takeoff = Utils.findRequiredViewAsType(source, R.id.ic_takeoff, "field 'ic_takeoff'", ImageView.class);
    target.iv_p = Utils.findRequiredViewAsType(source, R.id.iv_p, "field 'iv_p'", ImageView.class);
    // From here some field names differ from their ids: tv_rectime binds tvRectime, vr_touchview
    // binds vrTouchview and tv_gpsnum binds tvGpsnum; the string argument names the field and only
    // appears in the exception message.
    target.tvRectime = Utils.findRequiredViewAsType(source, R.id.tv_rectime, "field 'tvRectime'", TextView.class);
    target.mainbg = Utils.findRequiredViewAsType(source, R.id.mainbg, "field 'mainbg'", ImageView.class);
    target.vrTouchview = Utils.findRequiredViewAsType(source, R.id.vr_touchview, "field 'vrTouchview'", ImageView.class);
    target.tvGpsnum = Utils.findRequiredViewAsType(source, R.id.tv_gpsnum, "field 'tvGpsnum'", TextView.class);
    target.helplayoutRoot = Utils.findRequiredViewAsType(source, R.id.helplayoutRoot, "field 'helplayoutRoot'", RelativeLayout.class);
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.helpLayout, "field 'helpLayout'", RelativeLayout.class);
    target.selectHelpLayout = Utils.findRequiredViewAsType(source, R.id.selectHelpLayout, "field 'selectHelpLayout'", LinearLayout.class);
    target.helpTextLayout = Utils.findRequiredViewAsType(source, R.id.helpTextLayout, "field 'helpTextLayout'", RelativeLayout.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tipText, "field 'tipText'", TextView.class);
    target.tipOK = Utils.findRequiredViewAsType(source, R.id.tipOK, "field 'tipOK'", ImageView.class);
    // The last four ids are short (gb, dl, cz, es) and bind fields with an Iv suffix; renaming an
    // id or a field means changing the matching lookup here and its line in unbind.
    target.gbIv = Utils.findRequiredViewAsType(source, R.id.gb, "field 'gbIv'", ImageView.class);
    target.dlIv = Utils.findRequiredViewAsType(source, R.id.dl, "field 'dlIv'", ImageView.class);
    target.czIv = Utils.findRequiredViewAsType(source, R.id.cz, "field 'czIv'", ImageView.class);
    target.esIv = Utils.findRequiredViewAsType(source, R.id.es, "field 'esIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its view tree, so the views can be
    // collected once the window is gone; the fields must not be used after this.
    target.lgeyeview01 = null;
    target.trackview = null;
    target.track_layout = null;
    target.ic_takepic = null;
    target.ic_takevideo = null;
    target.ic_folder = null;
    target.ic_speed = null;
    target.ic_gps = null;
    target.ic_gpssign = null;
    target.top_layout01 = null;
    target.ic_light = null;
    target.ic_3d = null;
    target.ic_track = null;
    target.ic_resume = null;
    target.ic_noheader = null;
    target.ic_returnhome = null;
    target.top_layout02 = null;
    target.ic_takeon = null;
    target.ic_takeoff = null;
    target.iv_p = null;
    target.tvRectime = null;
    target.mainbg = null;
    target.vrTouchview = null;
    target.tvGpsnum = null;
    target.helplayoutRoot = null;
    target.helpLayout = null;
    target.selectHelpLayout = null;
    target.helpTextLayout = null;
    target.tipText = null;
    target.tipOK = null;
    target.gbIv = null;
    target.dlIv = null;
    target.czIv = null;
    target.esIv = null;
  }
}
