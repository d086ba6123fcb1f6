/*
 * Connects a PuzzleActivity to its layout. The constructor fills nine view fields of the activity
 * by id and wires debounced click listeners for the favorite, preview and refresh buttons to the
 * activity's handler methods. The views that carry listeners are also held here so that unbind can
 * detach them. unbind clears the activity's fields, may be called only once and throws on a second
 * call.
 */
package com.valnovo.dragonballpuzzle.activity;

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

import com.valnovo.dragonballpuzzle.R;
import com.google.android.gms.ads.AdView;

public class PuzzleActivity_ViewBinding implements Unbinder {
    private PuzzleActivity target;
    private View viewBtnFavorite;
    private View viewBtnPreview;
    private View viewBtnRefresh;

    @UiThread
    public PuzzleActivity_ViewBinding(PuzzleActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PuzzleActivity_ViewBinding(final PuzzleActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the source or the view has another type;
        // the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.dish = Utils.findRequiredViewAsType(source, R.id.dish, "field 'dish'", ImageView.class);
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
        target.layViewContainer = Utils.findRequiredViewAsType(source, R.id.layViewContainer, "field 'layViewContainer'", LinearLayout.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
        target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", HorizontalScrollView.class);
        // The favorite button is both a bound field and a click target, so it is looked up once as
        // a plain View and cast to ImageButton for the field. The same object then gets the
        // listener, and the description string names both uses for error messages.
        View view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'btnFavoriteClick'");
        target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
        this.viewBtnFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnFavoriteClick();
            }
        });
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
        // The preview button calls imgPreviewClick rather than a method named after the button;
        // only its listener is kept, with no activity field.
        View btnPreview = Utils.findRequiredView(source, R.id.btn_preview, "method 'imgPreviewClick'");
        this.viewBtnPreview = btnPreview;
        btnPreview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgPreviewClick();
            }
        });
        View btnRefresh = Utils.findRequiredView(source, R.id.btn_refresh, "method 'btnRefreshClick'");
        this.viewBtnRefresh = btnRefresh;
        btnRefresh.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.dish = null;
        target.imgPreview = null;
        target.adView = null;
        target.layViewContainer = null;
        target.timeText = null;
        target.viewContainer = null;
        // After this, the activity must not touch these fields, since each of them is now null.
        target.btnFavorite = null;
        target.parentLayout = null;
        // Removing each listener drops the anonymous class's reference to the activity; the stored
        // button views exist only for this step.
        this.viewBtnFavorite.setOnClickListener(null);
        this.viewBtnFavorite = null;
        this.viewBtnPreview.setOnClickListener(null);
        this.viewBtnPreview = null;
        this.viewBtnRefresh.setOnClickListener(null);
        this.viewBtnRefresh = null;
    }
}
