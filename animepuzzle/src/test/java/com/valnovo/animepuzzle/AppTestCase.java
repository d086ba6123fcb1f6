package com.valnovo.animepuzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valnovo.animepuzzle.utils.StaticValue;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the content server stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
  protected ContentServer server;

  @Before
  public void startServer() throws Exception {
    server = new ContentServer(0);
    StaticValue.BASE_URL = server.url();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Runs the main looper, its clock included, until the condition holds (5 s at most). */
  protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    assertTrue(condition.getAsBoolean());
  }
}
