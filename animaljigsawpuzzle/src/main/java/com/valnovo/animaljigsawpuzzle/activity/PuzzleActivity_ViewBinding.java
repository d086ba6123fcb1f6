/*
 * Binds PuzzleActivity's toolbar, dish and preview images, banner ad, two container views, time
 * label, favorite button and root layout into its fields, and routes clicks on the favorite,
 * preview and refresh buttons to the activity's handlers. All lookups are required and typed, so a
 * missing id or a view of the wrong class throws while binding. unbind may run once; it nulls the
 * fields and detaches the three listeners.
 */
package com.valnovo.animaljigsawpuzzle.activity;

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

import com.valnovo.animaljigsawpuzzle.R;
import com.google.android.gms.ads.AdView;

public class PuzzleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the binding was already released.
   */
  private PuzzleActivity target;

  /**
   * Held only so unbind can remove the listeners set on these buttons.
   */
  private View viewBtnFavorite;

  private View viewBtnPreview;

  private View viewBtnRefresh;

  @UiThread
  public PuzzleActivity_ViewBinding(PuzzleActivity target) {
    // With no root given, lookups run against the window's decor view.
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
    // btn_favorite is both a field and a click target, so a single lookup serves both, and
    // castView checks that the found view is an ImageButton before assigning it.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'btnFavoriteClick'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
    viewBtnFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFavoriteClick();
      }
    });
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    // The preview button calls imgPreviewClick; it is a separate view from the imgPreview
    // ImageView bound above.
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
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.dish = null;
    target.imgPreview = null;
    target.adView = null;
    target.layViewContainer = null;
    target.timeText = null;
    target.viewContainer = null;
    // The activity's field is cleared here, while the listener on the same view is removed below
    // through viewBtnFavorite.
    target.btnFavorite = null;
    target.parentLayout = null;

    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
