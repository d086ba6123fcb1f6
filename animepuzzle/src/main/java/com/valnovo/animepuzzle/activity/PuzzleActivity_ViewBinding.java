/*
 * Connects a PuzzleActivity to its layout with Butter Knife. The constructor fills nine view
 * fields, the favorite button among them. It wires the favorite, preview and refresh buttons to
 * btnFavoriteClick, imgPreviewClick and btnRefreshClick. Button views are held in their own fields
 * so unbind can remove the listeners, which capture the activity. Bindings last until unbind,
 * which may run only once; after it the activity's view fields are null.
 */
package com.valnovo.animepuzzle.activity;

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

import com.valnovo.animepuzzle.R;
import com.google.android.gms.ads.AdView;

public class PuzzleActivity_ViewBinding implements Unbinder {
  private PuzzleActivity target;

  private View viewBtnFavorite;

  private View viewBtnPreview;

  private View viewBtnRefresh;

  @UiThread
  public PuzzleActivity_ViewBinding(PuzzleActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PuzzleActivity_ViewBinding(final PuzzleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dish = Utils.findRequiredViewAsType(source, R.id.dish, "field 'dish'", ImageView.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.layViewContainer = Utils.findRequiredViewAsType(source, R.id.layViewContainer, "field 'layViewContainer'", LinearLayout.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", HorizontalScrollView.class);
    // The favorite button is both a field and a click source, so it is found once as a plain View
    // and then cast; castView throws if it is not an ImageButton.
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
    // The preview button is bound for its click only and has no field on the activity.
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
    // The debouncing listener drops clicks until the main thread resets its shared flag, so a
    // quick double tap refreshes once.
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
    // Clearing target first makes a second unbind fail here instead of touching already-cleared
    // fields.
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

    // Removing listeners releases the anonymous classes, which hold the activity through the final
    // target parameter.
    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
