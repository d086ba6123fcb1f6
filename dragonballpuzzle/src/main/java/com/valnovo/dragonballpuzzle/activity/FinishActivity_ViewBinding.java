/*
 * Connects a FinishActivity to its layout. The constructor looks up five views by id, stores them
 * in the activity's fields, and attaches debounced click listeners that call the activity's share,
 * download and set-as handlers. The button views are kept in this object so that unbind can detach
 * their listeners later. unbind may run only once; after it, the activity's view fields are all
 * null.
 */
package com.valnovo.dragonballpuzzle.activity;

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

import com.valnovo.dragonballpuzzle.R;
import com.google.android.gms.ads.AdView;

public class FinishActivity_ViewBinding implements Unbinder {
    private FinishActivity target;
    private View viewBtnShare;
    private View viewBtnDownload;
    private View viewBtnSetAs;

    @UiThread
    public FinishActivity_ViewBinding(FinishActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FinishActivity_ViewBinding(final FinishActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the source or the view has another type;
        // the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_share, "method 'btnShareClick'");
        this.viewBtnShare = view;
        // The debouncing listener ignores a repeat click that arrives before it re-enables itself
        // on the main thread, so a fast double tap runs btnShareClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnShareClick();
            }
        });
        View btnDownload = Utils.findRequiredView(source, R.id.btn_download, "method 'btnDownloadClick'");
        this.viewBtnDownload = btnDownload;
        btnDownload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnDownloadClick();
            }
        });
        View btnSetAs = Utils.findRequiredView(source, R.id.btn_set_as, "method 'btnSetAsClick'");
        this.viewBtnSetAs = btnSetAs;
        btnSetAs.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.imgPreview = null;
        target.timeText = null;
        target.adView = null;
        target.parentLayout = null;
        // Removing each listener drops the anonymous class's reference to the activity; the stored
        // button views exist only for this step.
        this.viewBtnShare.setOnClickListener(null);
        this.viewBtnShare = null;
        this.viewBtnDownload.setOnClickListener(null);
        this.viewBtnDownload = null;
        this.viewBtnSetAs.setOnClickListener(null);
        this.viewBtnSetAs = null;
    }
}
