package com.valnovo.dragonballpuzzle.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import com.valnovo.dragonballpuzzle.utils.StaticValue;
import com.valnovo.testhost.HostTestCase;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the content server stand-in for each test and points the app at it. */
public abstract class AppTestCase extends HostTestCase {
    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        this.server = new ContentServer(0);
        StaticValue.BASE_URL = this.server.url();
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        this.server.stop();
    }

    /** Opens the puzzle on the server's picture and waits for its pieces. */
    protected PuzzleActivity openPuzzle(String picture) throws InterruptedException {
        Intent intent = new Intent().putExtra("url", this.server.url() + "image/" + picture);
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
