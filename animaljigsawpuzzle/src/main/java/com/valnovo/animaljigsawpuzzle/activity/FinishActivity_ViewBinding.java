/*
 * Binds FinishActivity's toolbar, preview image, time label, banner ad and root layout into its
 * fields, and routes clicks on three buttons to its share, download and set-as handlers. Every
 * lookup is required, so a layout missing any of these ids throws while binding instead of leaving
 * a null field. unbind reverses this once: it clears the activity's fields and detaches each
 * button listener.
 */
package com.valnovo.animaljigsawpuzzle.activity;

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

import com.valnovo.animaljigsawpuzzle.R;
import com.google.android.gms.ads.AdView;

public class FinishActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the binding as
   * spent.
   */
  private FinishActivity target;

  /**
   * The three button views are held only so unbind can remove the listeners installed on them.
   */
  private View viewBtnShare;

  private View viewBtnDownload;

  private View viewBtnSetAs;

  @UiThread
  public FinishActivity_ViewBinding(FinishActivity target) {
    // With no explicit root, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishActivity_ViewBinding(final FinishActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'btnShareClick'");
    viewBtnShare = view;
    // The anonymous listener captures target, so the button keeps the activity reachable until
    // unbind clears the listener.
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
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgPreview = null;
    target.timeText = null;
    target.adView = null;
    target.parentLayout = null;

    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewBtnSetAs.setOnClickListener(null);
    viewBtnSetAs = null;
  }
}
