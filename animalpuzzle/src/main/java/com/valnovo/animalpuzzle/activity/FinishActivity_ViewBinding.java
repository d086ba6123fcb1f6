/*
 * Connects a FinishActivity to its layout: the constructor looks up five required views and stores
 * them in the activity's fields. It also wires the share, download and set-as buttons so each tap
 * calls the matching activity method. The button views are kept in this object so unbind can
 * detach their listeners. unbind may run once, after which the activity's view fields are null.
 */
package com.valnovo.animalpuzzle.activity;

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

import com.valnovo.animalpuzzle.R;
import com.google.android.gms.ads.AdView;

public class FinishActivity_ViewBinding implements Unbinder {
  private FinishActivity target;

  private View viewBtnShare;

  private View viewBtnDownload;

  private View viewBtnSetAs;

  @UiThread
  public FinishActivity_ViewBinding(FinishActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the
    // activity's content must already be set before this constructor runs.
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
    // findRequiredView throws if the id is not in the layout, and the quoted text names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'btnShareClick'");
    viewBtnShare = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap calls btnShareClick once.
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
    // A second unbind call fails here rather than reaching the button view fields, which the first
    // call already set to null.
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
