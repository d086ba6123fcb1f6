/*
 * Shows a finished puzzle's time and picture and lets the player share it, save it to the device
 * or set it as wallpaper. The url and time extras are read once in onCreate, and Glide loads the
 * picture asynchronously into the picture field. Every button reads that field, so a click before
 * loading completes shows the failure snackbar. Share and download both save through savePicture,
 * which inserts into MediaStore and returns the new image's uri as a string.
 */
package com.valnovo.dragonballpuzzle.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnovo.dragonballpuzzle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Locale;

/**
 * The finished puzzle's picture and time, to share, save to the device or set as the wallpaper.
 */
public class FinishActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.img_preview) ImageView imgPreview;
    @BindView(R.id.timeText) TextView timeText;
    @BindView(R.id.ad_view) AdView adView;
    @BindView(R.id.parent_layout) ConstraintLayout parentLayout;

    /**
     * Null until Glide delivers the bitmap.
     */
    Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);

        // Seconds, 0 when the extra is absent; 65 shows as 01:05 because 65 / 60 = 1 and 65 % 60 =
        // 5.
        int time = getIntent().getIntExtra("time", 0);
        this.timeText.setText(String.format(Locale.US, "%02d:%02d", time / 60, time % 60));
        this.adView.loadAd(new AdRequest.Builder().build());
        // The 720 x 720 target asks Glide for a bitmap sized to that box rather than to the
        // preview view.
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("url")).into(new SimpleTarget<Bitmap>(720, 720) {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                FinishActivity.this.picture = resource;
                FinishActivity.this.imgPreview.setImageBitmap(resource);
            }
        });
    }

    /** Saves the picture to the device's pictures; null when it isn't loaded or can't be saved. */
    String savePicture() {
        return this.picture == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), this.picture,
                getString(R.string.app_name), null);
    }

    void answer(int message) {
        Snackbar.make(this.parentLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_share)
    void btnShareClick() {
        // Sharing needs a stored uri, so the picture is saved first; each share adds another copy
        // to the device's pictures.
        String saved = savePicture();
        if (saved == null) {
            answer(R.string.message_failed);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
        // A chooser lets the player pick the receiving app instead of using a default.
        startActivity(Intent.createChooser(share, getString(R.string.button_share)));
    }

    @OnClick(R.id.btn_download)
    void btnDownloadClick() {
        answer(savePicture() != null ? R.string.message_downloaded : R.string.message_failed);
    }

    @OnClick(R.id.btn_set_as)
    void btnSetAsClick() {
        if (this.picture == null) {
            answer(R.string.message_failed);
            return;
        }
        try {
            // setBitmap can throw IOException, which shows the same failure message as a missing
            // picture.
            WallpaperManager.getInstance(this).setBitmap(this.picture);
            answer(R.string.message_wallpaper_set);
        } catch (IOException e) {
            answer(R.string.message_failed);
        }
    }
}
