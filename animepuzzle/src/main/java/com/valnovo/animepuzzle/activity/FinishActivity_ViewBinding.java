/*
 * Connects a FinishActivity to its layout with Butter Knife. The constructor looks up five views
 * by resource id into the activity's fields. It also wires the share, download and set-as buttons
 * to the matching activity methods. The button views are kept in fields so unbind can detach their
 * listeners. After unbind the activity's view fields are null, and a second call throws.
 */
package com.valnovo.animepuzzle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.animepuzzle.R;
import com.google.android.gms.ads.AdView;

public class FinishActivity_ViewBinding implements Unbinder {
  private FinishActivity target;

  private View viewBtnShare;

  private View viewBtnDownload;

  private View viewBtnSetAs;

  @UiThread
  public FinishActivity_ViewBinding(FinishActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishActivity_ViewBinding(final FinishActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'btnShareClick'");
    viewBtnShare = view;
    // The debouncing listener drops clicks until the main thread resets its shared flag, so a
    // quick double tap calls btnShareClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'btnDownloadClick'");
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_as, "method 'btnSetAsClick'");
    viewBtnSetAs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSetAsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishActivity target = this.target;
    // Clearing target first makes a repeat call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgPreview = null;
    target.timeText = null;
    target.adView = null;
    target.parentLayout = null;

    // Removing listeners releases the anonymous classes, which hold the activity through the final
    // target parameter.
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewBtnSetAs.setOnClickListener(null);
    viewBtnSetAs = null;
  }
}
