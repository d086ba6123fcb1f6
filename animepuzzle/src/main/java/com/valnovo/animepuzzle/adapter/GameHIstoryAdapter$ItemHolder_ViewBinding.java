/*
 * Wires the four view fields of a game history row holder to views found in the inflated row, and
 * clears them again on unbind. The constructor must run on the UI thread, and unbind may be called
 * only once.
 */
package com.valnovo.animepuzzle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.animepuzzle.R;

public class GameHIstoryAdapter$ItemHolder_ViewBinding implements Unbinder {
    private GameHIstoryAdapter.ItemHolder target;

    @UiThread
    public GameHIstoryAdapter$ItemHolder_ViewBinding(GameHIstoryAdapter.ItemHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is not of the given
        // type, and the quoted field name is used in that error.
        target.imgItem = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'imgItem'", ImageView.class);
        target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtTgl = Utils.findRequiredViewAsType(source, R.id.txt_tgl, "field 'txtTgl'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameHIstoryAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgItem = null;
        target.txtLevel = null;
        target.txtTime = null;
        target.txtTgl = null;
    }
}
