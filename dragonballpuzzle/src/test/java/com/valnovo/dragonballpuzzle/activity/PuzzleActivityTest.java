/*
 * Robolectric tests that play a puzzle in PuzzleActivity and then check FinishActivity, using the
 * content server, in-memory Realm, media provider and wallpaper shadow of the test host. The tests
 * read the activities' fields and views directly, and drive time forward by idling the main
 * looper. Changes on the server side are checked through waitFor, which polls the server's view
 * and favorite counts while the looper runs.
 */
package com.valnovo.dragonballpuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.model.GameHistory;
import com.valnovo.testhost.MediaProvider;
import com.valnovo.testhost.WallpaperShadow;

import java.time.Duration;

import io.realm.Realm;
import io.realm.Sort;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class PuzzleActivityTest extends AppTestCase {

    @Test
    public void playPlacesPiecesOnlyOnTheirCellsAndTheLastOneFinishes() throws Exception {
        PuzzleActivity puzzle = openPuzzle("red-circle.png");
        String url = puzzle.url;
        // Opening the puzzle reports one view of its picture to the server. The count changes on
        // the server's own thread, so the test polls instead of asserting at once.
        waitFor(() -> this.server.views(url) == 1);
        // The clock shows two-digit minutes and seconds.
        assertTrue(puzzle.timeText.getText().toString().matches("\\d\\d:\\d\\d"));

        View piece = puzzle.layViewContainer.getChildAt(0);
        // The piece's tag is the index of the cell it belongs to. (own + 1) % 9 is always another
        // cell in 0..8; for example, own 8 gives 0.
        int own = (int) piece.getTag();
        // A drop on the wrong cell is refused and the piece stays in the container, so the count
        // is still 9.
        assertFalse(drop(puzzle, piece, (own + 1) % 9));
        assertEquals(9, puzzle.layViewContainer.getChildCount());
        // Only the piece's own cell takes it, and a placed piece leaves the container, so the
        // count falls to 8.
        assertTrue(drop(puzzle, piece, own));
        assertEquals(8, puzzle.layViewContainer.getChildCount());

        // Refresh puts all 9 pieces back and restarts the clock at 00:00.
        click(puzzle.findViewById(R.id.btn_refresh));
        assertEquals(9, puzzle.layViewContainer.getChildCount());
        assertEquals("00:00", puzzle.timeText.getText().toString());
        click(puzzle.findViewById(R.id.btn_preview));
        assertEquals(View.VISIBLE, puzzle.imgPreview.getVisibility());

        // idleFor moves the looper clock on by 65 s, which the timer shows as 1 min 5 s, i.e.
        // 01:05.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("01:05", puzzle.timeText.getText().toString());
        solve(puzzle);
        // Solving opens FinishActivity with the picture's URL and closes the puzzle.
        Intent finish = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(url, finish.getStringExtra("url"));
        assertTrue(puzzle.isFinishing());
        // The newest GameHistory by descending id is the game just won. Its time must equal the
        // time extra handed to FinishActivity.
        GameHistory saved = Realm.getDefaultInstance().where(GameHistory.class).sort("id", Sort.DESCENDING).findFirst();
        assertEquals(url, saved.getUrl());
        assertEquals(3, saved.getLevel());
        assertEquals(finish.getIntExtra("time", -1), saved.getTime());
    }

    @Test
    public void aDropOnTheDishEdgeCountsForTheLastColumn() throws Exception {
        PuzzleActivity puzzle = openPuzzle("blue-square.png");
        // Tag 2 is the piece of the top-right cell, per the test's name.
        View topRight = puzzle.layViewContainer.findViewWithTag(2);
        // x is the dish's full width, right on its edge, and y = height / 6 is halfway down the
        // top third. The drop must still count as the cell in the last column and be accepted.
        assertTrue(puzzle.onDrag(puzzle.dish, DragEvent.obtain(DragEvent.ACTION_DROP, puzzle.dish.getWidth(),
                puzzle.dish.getHeight() / 6f, 0, 0, 0, topRight, null, null, null, null, false)));
    }

    @Test
    public void favoriteButtonTogglesTheFavoriteAndTellsTheServer() throws Exception {
        PuzzleActivity puzzle = openPuzzle("green-circle.png");
        click(puzzle.btnFavorite);
        // The first tap raises the picture's favorite count to 1 and shows favorite_on. The second
        // tap takes it back to 0 and shows favorite_off.
        waitFor(() -> this.server.favorites(puzzle.url) == 1);
        assertEquals(R.drawable.favorite_on, shadowOf(puzzle.btnFavorite.getDrawable()).getCreatedFromResId());
        click(puzzle.btnFavorite);
        waitFor(() -> this.server.favorites(puzzle.url) == 0);
        assertEquals(R.drawable.favorite_off, shadowOf(puzzle.btnFavorite.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void finishShowsTheTimeAndSavesSharesAndSetsThePicture() throws Exception {
        // MediaProvider is registered under the media store's authority, so the picture that
        // Download saves goes to its cache files.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // 65 seconds is expected to show as 01:05.
        Intent intent = new Intent().putExtra("url", this.server.url() + "image/red-circle.png").putExtra("time", 65);
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, intent).setup().get();
        assertEquals("01:05", finish.timeText.getText().toString());
        // The picture is fetched from the server's image URL. The test waits until it is set
        // before pressing any button.
        waitFor(() -> finish.picture != null);

        click(finish.findViewById(R.id.btn_download));
        // The confirmation appears in the support design library's snackbar text view.
        TextView answer = finish.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(finish.getString(R.string.message_downloaded), answer.getText().toString());

        click(finish.findViewById(R.id.btn_set_as));
        // WallpaperShadow keeps the bitmap passed to setBitmap, so it must be the very picture
        // shown.
        assertEquals(finish.picture, WallpaperShadow.wallpaper);

        click(finish.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(finish).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
