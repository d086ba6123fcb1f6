/*
 * Connects a PuzzleActivity to its layout: the constructor fills nine activity fields with
 * required views and attaches debounced click handlers that call btnFavoriteClick, imgPreviewClick
 * and btnRefreshClick. The favorite button is both a field and a click source, so its view is cast
 * to ImageButton and also kept for unbinding. unbind clears every field and listener once and
 * throws if called again.
 */
package com.valnovo.animalpuzzle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.animalpuzzle.R;
import com.google.android.gms.ads.AdView;

public class PuzzleActivity_ViewBinding implements Unbinder {
  private PuzzleActivity target;

  private View viewBtnFavorite;

  private View viewBtnPreview;

  private View viewBtnRefresh;

  @UiThread
  public PuzzleActivity_ViewBinding(PuzzleActivity target) {
    // Uses the window's decor view as the search root, which works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PuzzleActivity_ViewBinding(final PuzzleActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dish = Utils.findRequiredViewAsType(source, R.id.dish, "field 'dish'", ImageView.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.layViewContainer = Utils.findRequiredViewAsType(source, R.id.layViewContainer, "field 'layViewContainer'", LinearLayout.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", HorizontalScrollView.class);
    // The description text covers both the field and the method, so a missing btn_favorite reports
    // both bindings in the thrown error.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'btnFavoriteClick'");
    // castView checks that the found view is an ImageButton and throws with the field description
    // if it is not.
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
    viewBtnFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFavoriteClick();
      }
    });
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    // The preview click handler is attached to btn_preview, not img_preview, so the imgPreview
    // field and this listener refer to different views.
    view = Utils.findRequiredView(source, R.id.btn_preview, "method 'imgPreviewClick'");
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPreviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'btnRefreshClick'");
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRefreshClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzleActivity target = this.target;
    // Guards against a second unbind; the button view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.dish = null;
    target.imgPreview = null;
    target.adView = null;
    target.layViewContainer = null;
    target.timeText = null;
    target.viewContainer = null;
    target.btnFavorite = null;
    target.parentLayout = null;

    // Detaching the listeners drops the anonymous handlers' references to the activity, so these
    // views no longer call into it after unbind.
    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
