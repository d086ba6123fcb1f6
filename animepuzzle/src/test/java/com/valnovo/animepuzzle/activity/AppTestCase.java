package com.valnovo.animepuzzle.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;


import com.valnovo.animepuzzle.utils.StaticValue;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the content server stand-in for each test and points the app at it; any sound plays for 60 s. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
  protected ContentServer server;

  @Before
  public void startServer() throws Exception {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    server = new ContentServer(0);
    StaticValue.BASE_URL = server.url();
  }

  @After
  public void stopServer() {
    shadowOf(Looper.getMainLooper()).idle();
    server.stop();
  }

  /** Taps the view; running the looper then lets ButterKnife's debounced buttons take the next tap. */
  protected static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper, its clock included, until the condition holds (5 s at most). */
  protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Opens the puzzle on the server's picture and waits for its pieces. */
  protected PuzzleActivity openPuzzle(String picture) throws InterruptedException {
    Intent intent = new Intent().putExtra("url", server.url() + "image/" + picture);
    final PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
    waitFor(() -> puzzle.layViewContainer.getChildCount() == puzzle.level * puzzle.level);
    return puzzle;
  }

  /** Drags the piece onto the middle of the dish's cell, as the player drops it. */
  protected static boolean drop(PuzzleActivity puzzle, View piece, int cell) {
    int level = puzzle.level;
    float x = (cell % level + 0.5f) * puzzle.dish.getWidth() / level;
    float y = (cell / level + 0.5f) * puzzle.dish.getHeight() / level;
    return puzzle.dish.dispatchDragEvent(
          DragEvent.obtain(DragEvent.ACTION_DROP, x, y, 0, 0, 0, piece, null, null, null, null, false));
  }

  /** Drops every piece on its own cell. */
  protected static void solve(PuzzleActivity puzzle) {
    while (puzzle.layViewContainer.getChildCount() > 0) {
      View piece = puzzle.layViewContainer.getChildAt(0);
      assertTrue(drop(puzzle, piece, (int) piece.getTag()));
    }
  }
}
