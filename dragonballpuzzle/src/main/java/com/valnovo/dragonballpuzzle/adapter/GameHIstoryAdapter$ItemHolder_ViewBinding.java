/*
 * Fills an ItemHolder's four row views from the inflated layout by resource id and clears them
 * again on unbind. The constructor must run on the UI thread before the holder's fields are read.
 * Unbind releases both the holder reference and its view fields.
 */
package com.valnovo.dragonballpuzzle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.dragonballpuzzle.R;

public class GameHIstoryAdapter$ItemHolder_ViewBinding implements Unbinder {
  private GameHIstoryAdapter.ItemHolder target;

  @UiThread
  public GameHIstoryAdapter$ItemHolder_ViewBinding(GameHIstoryAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'imgItem'", ImageView.class);
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTgl = Utils.findRequiredViewAsType(source, R.id.txt_tgl, "field 'txtTgl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHIstoryAdapter.ItemHolder target = this.target;
    // A second unbind finds target already nulled and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
    target.txtLevel = null;
    target.txtTime = null;
    target.txtTgl = null;
  }
}
