package com.valnovo.animepuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.valnovo.animepuzzle.R;
import com.valnovo.animepuzzle.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

  @Test
  public void startShowsHomeWithTheServersPictures() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals("Home", activity.toolbar.getTitle().toString());
    assertEquals("Anime Puzzle", activity.toolbar.getSubtitle().toString());
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainFragment);
    final RecyclerView grid = activity.findViewById(R.id.recyclerview_item);
    waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 8);
  }
}
