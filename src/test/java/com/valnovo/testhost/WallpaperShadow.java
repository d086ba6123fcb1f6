package com.valnovo.testhost;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the wallpaper that was set. Robolectric 4.18.1's own wallpaper shadow can't load on SDK 35
 * (it names SDK 36's WallpaperDescription).
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
  public static Bitmap wallpaper;

  @Implementation
  protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
    wallpaper = bitmap;
    return 1;
  }
}
