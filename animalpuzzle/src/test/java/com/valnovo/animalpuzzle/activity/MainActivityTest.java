package com.valnovo.animalpuzzle.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.valnovo.animalpuzzle.PuzzleApplication;
import com.valnovo.animalpuzzle.R;
import com.valnovo.animalpuzzle.fragment.CategoryFragment;
import com.valnovo.animalpuzzle.fragment.MainFragment;
import com.valnovo.testhost.MediaProvider;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestCase {

    /**
     * setup carries the activity through create, start and resume, so its fragment, ads and music
     * are already running when it is returned.
     */
    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void open(MainActivity activity, int item) {
        // performIdentifierAction goes through the drawer's item listener, the same path a tap
        // takes, and the one-second idle lets the posted fragment change run before the test
        // looks.
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    RecyclerView grid(MainActivity activity, int size) throws InterruptedException {
        final RecyclerView grid = activity.findViewById(R.id.recyclerview_item);
        // Pictures come from the server on another thread, so the size is polled until it matches
        // rather than asserted once, which could fail before the answer lands.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == size);
        return grid;
    }

    /** The picture that tapping the grid's first cell opens in the puzzle. */
    String tapFirst(MainActivity activity, RecyclerView grid) {
        // The short idle lets the grid lay out its rows, so that the view holder for position 0
        // exists before it is clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity hands back the intent and removes it, so each call sees only
        // activities started since the last one.
        Intent puzzle = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        return puzzle.getStringExtra("url");
    }

    @Test
    public void startShowsHomeAndHomePagesTheServersPictures() throws Exception {
        MainActivity activity = start();
        assertEquals("Home", activity.toolbar.getTitle().toString());
        assertEquals("Animal Puzzle", activity.toolbar.getSubtitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainFragment);
        // Home's first page shows 8 pictures. Scrolling 10000 pixels moves far past them, which
        // makes the grid load the next page and brings the count to 12.
        RecyclerView grid = grid(activity, 8);
        assertEquals(server.url() + "image/red-square.png", tapFirst(activity, grid));
        grid.scrollBy(0, 10000);
        grid(activity, 12);
    }

    @Test
    public void categoryShowsThePickedCategorysPictures() throws Exception {
        MainActivity activity = start();
        open(activity, R.id.nav_category);
        assertEquals("Category", activity.toolbar.getTitle().toString());
        final Spinner spinner = activity.findViewById(R.id.spinner_folder);
        // The server has 3 categories. Entry 2 is picked, its list has 6 pictures, and the first
        // of them is red-circle.png.
        waitFor(() -> spinner.getCount() == 3);
        spinner.setSelection(2);
        assertTrue(tapFirst(activity, grid(activity, 6)).endsWith("red-circle.png"));
    }

    @Test
    public void myGalleryShowsTheDevicesPicturesByFolderOncePermitted() throws Exception {
        // Three pictures, two in named folders and one without a name, give the spinner 4 entries.
        // Entry 3 holds only b.png.
        MediaProvider.pictures.add(new String[]{"/sdcard/DCIM/a.png", "Camera"});
        // A picture at the storage root has no folder name; the pictures after it are still listed.
        MediaProvider.pictures.add(new String[]{"/sdcard/c.png", null});
        MediaProvider.pictures.add(new String[]{"/sdcard/Pictures/b.png", "Screenshots"});
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Both storage permissions are granted up front, so Dexter's permission screen is skipped
        // and the gallery queries the media provider at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        open(activity, R.id.nav_my_gallery);
        final Spinner spinner = activity.findViewById(R.id.spinner_folder);
        waitFor(() -> spinner.getCount() == 4);
        spinner.setSelection(3);
        assertEquals("/sdcard/Pictures/b.png", tapFirst(activity, grid(activity, 1)));
    }

    @Test
    public void aPermanentDenialOffersTheAppSettings() throws Exception {
        MainActivity activity = start();
        open(activity, R.id.nav_my_gallery);
        // Without the grants, opening My gallery starts Dexter's own activity. Building it from
        // that intent lets the test answer the request the way the system would.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // Both permissions are answered as denied, which Dexter reports as a permanent denial.
        // That brings up StaticFunction's settings dialog, and the idle below lets it show.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Activities started earlier are cleared, so the next one read can only come from the
        // dialog's positive button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void favoritesShowThePicturesMarkedInThePuzzle() throws Exception {
        PuzzleActivity puzzle = openPuzzle("blue-circle.png");
        // The favorite is marked in the puzzle and then read by a new MainActivity. Its favorite
        // list holds that one picture, whose url is the puzzle's url.
        click(puzzle.btnFavorite);
        MainActivity activity = start();
        open(activity, R.id.nav_favorite);
        assertEquals(puzzle.url, tapFirst(activity, grid(activity, 1)));
    }

    @Test
    public void historyListsFinishedGamesNewestFirstAndDeletesOnLongPress() throws Exception {
        PuzzleActivity slow = openPuzzle("yellow-circle.png");
        // The first game idles 125 seconds before it is solved, so it reads 02:05 (125 = 2 × 60 +
        // 5). The second is solved at once and reads 00:00, and being the newest it sits in row 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(125));
        solve(slow);
        solve(openPuzzle("purple-square.png"));
        MainActivity activity = start();
        open(activity, R.id.nav_history);
        // The history fragment's root view is the RecyclerView itself, so the cast holds.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer).getView();
        shadowOf(getMainLooper()).idle();
        // The row count is read from the adapter, not fixed at 2, and the delete is then checked
        // as exactly one fewer.
        int games = list.getAdapter().getItemCount();
        assertEquals("3 x 3", ((TextView) list.getChildAt(0).findViewById(R.id.txt_level)).getText().toString());
        assertEquals("00:00", time(list, 0));
        assertEquals("02:05", time(list, 1));

        // A long press asks for confirmation, and its positive button deletes the newest game,
        // which leaves the 02:05 game on top.
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(games - 1, list.getAdapter().getItemCount());
        assertEquals("02:05", time(list, 0));
    }

    String time(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_time)).getText().toString();
    }

    @Test
    public void settingsTurnMusicOffAndChangeTheLevel() throws Exception {
        open(start(), R.id.nav_setting);
        // The setting item starts SettingsActivity by intent instead of showing a fragment, so
        // that activity is built from the captured intent.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PreferenceFragment fragment = (PreferenceFragment) Robolectric.buildActivity(SettingsActivity.class, settings)
                .setup().get().getFragmentManager().findFragmentById(android.R.id.content);
        ((SwitchPreference) fragment.findPreference(fragment.getString(R.string.setting_key_music))).setChecked(false);
        ((ListPreference) fragment.findPreference("level")).setValue("4");

        // Level "4" gives a 4 × 4 board of 16 pieces. With music off, startMusic creates no player
        // and stopMusic has nothing to pause, so the saved position stays 0.
        assertEquals(16, openPuzzle("orange-square.png").layViewContainer.getChildCount());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.pause();
        assertEquals(0, PuzzleApplication.getInstance().length);
    }

    @Test
    public void musicLoopsWhileTheAppIsInFrontAndResumesWhereItPaused() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.pause();
        int paused = PuzzleApplication.getInstance().length;
        // Pausing the activity stores the player's position, in milliseconds, in
        // PuzzleApplication.length. After 3 seconds of idle that position is at least 3000.
        assertTrue(paused >= 3000);
        // Resuming finds the paused player and seeks it to the saved position, instead of building
        // a new one.
        main.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.pause();
        // A player started again from the beginning would be at about 2000 now.
        assertTrue(PuzzleApplication.getInstance().length > paused);
    }

    @Test
    public void shareRateAndBackThroughTheDrawer() {
        MainActivity activity = start();
        open(activity, R.id.nav_share);
        // Share puts the package name into the shared text, and Rate opens the store page for that
        // package.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .contains("com.valnovo.animalpuzzle"));
        open(activity, R.id.nav_rate);
        assertEquals("market://details?id=com.valnovo.animalpuzzle",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Category and then History are stacked on Home. Each back press pops one page, back to
        // Category and then to Home, and the third press, with nothing left to pop, finishes the
        // activity.
        open(activity, R.id.nav_category);
        open(activity, R.id.nav_history);
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals("Category", activity.toolbar.getTitle().toString());
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals("Home", activity.toolbar.getTitle().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedInterstitialsAreRetriedFourTimesEach() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        shadowOf(getMainLooper()).idle();
        int[] failed = {activity.interstitialFailed1, activity.interstitialFailed2, activity.interstitialFailed3,
                activity.interstitialFailed4, activity.interstitialFailed5};
        // Once the looper is idle, each of the five interstitial failure counters reads 4.
        assertEquals("[4, 4, 4, 4, 4]", java.util.Arrays.toString(failed));
        // A page picked just before an ad covers the app is there when the player comes back.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_category, 0);
        // The instance state is saved and the activity is stopped, as when another activity covers
        // it. The fragment change asked for just before must still be in place after the restart.
        main.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.start().resume();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof CategoryFragment);
    }
}
