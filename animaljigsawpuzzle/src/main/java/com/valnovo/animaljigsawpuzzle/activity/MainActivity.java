package com.valnovo.animaljigsawpuzzle.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.animaljigsawpuzzle.R;
import com.valnovo.animaljigsawpuzzle.event.RefreshEvent;
import com.valnovo.animaljigsawpuzzle.fragment.CategoryFragment;
import com.valnovo.animaljigsawpuzzle.fragment.FavoriteFragment;
import com.valnovo.animaljigsawpuzzle.fragment.GameHistoryFragment;
import com.valnovo.animaljigsawpuzzle.fragment.MainFragment;
import com.valnovo.animaljigsawpuzzle.fragment.MyGalleryFragment;
import com.valnovo.animaljigsawpuzzle.utils.AudioPlayer;
import com.valnovo.animaljigsawpuzzle.utils.StaticValue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the game's screens: a toolbar and navigation drawer choose which fragment fills the
 * container. Each switch is pushed on the back stack under a tag, and onBackPressed and
 * setSelectedNavigationDrawerMenu read that tag back to keep the checked drawer item and the
 * toolbar title in step. A drawer switch may first show one of five interstitial ads, each retried
 * a few times when loading fails. A banner ad and background music follow the activity lifecycle,
 * and the activity stays registered with EventBus from onCreate to onDestroy.
 */
public class MainActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

    // Main Elements
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.ad_view)
    AdView adView;
    /**
     * Each interstitial belongs to one drawer destination (1 home, 2 category, 3 history, 4 my
     * gallery, 5 favorite) and is reloaded only by its own failure listener.
     */
    InterstitialAd interstitial1;
    InterstitialAd interstitial2;
    InterstitialAd interstitial3;
    InterstitialAd interstitial4;
    InterstitialAd interstitial5;
    InterstitialAd interstitial6;
    /**
     * Retries made after a failed load, one counter per interstitial. The listener retries while
     * the count is at most 3, so an ad that keeps failing is requested 5 times in all: the first
     * load plus retries at counts 0, 1, 2 and 3.
     */
    int interstitialFailed1 = 0;
    int interstitialFailed2 = 0;
    int interstitialFailed3 = 0;
    int interstitialFailed4 = 0;
    int interstitialFailed5 = 0;

    // Context
    Context context;

    // Music
    private AudioPlayer mp;

    /**
     * Stays true until the first fragment switch from the drawer, so that switch never shows an
     * interstitial.
     */
    boolean firstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initLayout and initAds, which use the bound toolbar, drawer, navigation
        // view and banner.
        ButterKnife.bind(this);

        /*
        * Setup layout and variables
        * */
        context = this;
        // initLayout also puts the main fragment in the container.
        initLayout();
        initAds();

        /*
        * Setup music
        * */
        mp = new AudioPlayer(this);
        // Music starts here; onPause, onStop and onDestroy stop it and onResume resumes it.
        mp.startMusic();

        // Register Event
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Otherwise, when home is not the checked item, it pops
        // one back-stack entry and selects the entry that becomes the top; with home checked the
        // activity finishes. If home is not checked but the stack is empty, back does nothing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!navigationView.getMenu().getItem(0).isChecked()) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                if (fm.getBackStackEntryCount() > 1) {
                    // The entry second from the top is the one shown after the pop. With the stack
                    // [category, favorite], count is 2 and entry 0 is category, so category is
                    // selected and favorite is popped; with one entry left, home is selected
                    // instead.
                    FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2);
                    String tag = backStackEntry.getName();
                    setSelectedNavigationDrawerMenu(tag);
                } else {
                    setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_MAIN);
                }
                fm.popBackStack();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar gets no option items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Stays null when the tapped item is already on top, or is share or rate, so no
        // transaction is committed for those taps.
        Class fragmentClass = null;
        String tagName = "";

        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Get current fragment in container
        FragmentManager fm = getSupportFragmentManager();
        // tagName starts as the top entry's tag, or empty when the stack is empty, and is compared
        // with the tag of the tapped destination.
        if(fm.getBackStackEntryCount() > 0){
            FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            tagName = backStackEntry.getName();
        }
        // Milliseconds to wait before swapping fragments: 0, or 1000 once an interstitial was
        // shown.
        int timeDelayed = 0;

        if (id == R.id.nav_home) {
            if ( !tagName.equals(StaticValue.FRAGMENT_TAG_MAIN) ) {
                // Shown only when already loaded; an unloaded ad is skipped rather than waited
                // for, and the switch goes ahead at once.
                if ( interstitial1.isLoaded() && !firstTime ) {
                    interstitial1.show();
                    timeDelayed = 1000;
                }
                fragmentClass = MainFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_MAIN;
                setSelectedNavigationDrawerMenu(tagName);
            }
        }
        else if (id == R.id.nav_category) {
            if ( !tagName.equals(StaticValue.FRAGMENT_TAG_CATEGORY) ) {
                if ( interstitial2.isLoaded() && !firstTime ) {
                    interstitial2.show();
                    timeDelayed = 1000;
                }
                fragmentClass = CategoryFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_CATEGORY;
                setSelectedNavigationDrawerMenu(tagName);
            }
        }
        else if (id == R.id.nav_history) {
            if ( !tagName.equals(StaticValue.FRAGMENT_TAG_HISTORY) ) {
                if ( interstitial3.isLoaded() && !firstTime ) {
                    interstitial3.show();
                    timeDelayed = 1000;
                }
                fragmentClass = GameHistoryFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_HISTORY;
                setSelectedNavigationDrawerMenu(tagName);
            }
        }
        else if (id == R.id.nav_my_gallery) {
            if ( !tagName.equals(StaticValue.FRAGMENT_TAG_MY_GALLERY) ) {
                if ( interstitial4.isLoaded() && !firstTime ) {
                    interstitial4.show();
                    timeDelayed = 1000;
                }
                fragmentClass = MyGalleryFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_MY_GALLERY;
                setSelectedNavigationDrawerMenu(tagName);
            }
        }
        else if (id == R.id.nav_favorite) {
            if ( !tagName.equals(StaticValue.FRAGMENT_TAG_FAVORITE) ) {
                if ( interstitial5.isLoaded() && !firstTime ) {
                    interstitial5.show();
                    timeDelayed = 1000;
                }
                fragmentClass = FavoriteFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_FAVORITE;
                setSelectedNavigationDrawerMenu(tagName);
            }
        }
        else if (id == R.id.nav_setting) {
            // Settings opens as its own activity and returns before closeDrawer, so no fragment
            // changes and the drawer is left open.
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }
        else if (id == R.id.nav_share) {
            share();
        }
        else if (id == R.id.nav_rate) {
            rate();
        }

        if ( fragmentClass != null ) {
            try {
                // The back-stack tag is recorded now, but the replace and commit happen later in
                // the posted Runnable, which captures this same transaction.
                ft.addToBackStack(tagName);
                // newInstance needs a public no-argument constructor; any failure is caught and
                // printed, leaving the current fragment and firstTime untouched.
                final Fragment fragment = (Fragment) fragmentClass.newInstance();
                firstTime = false;

                // Give a shown interstitial time before swapping the fragment
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ft.replace(R.id.fragmentContainer, fragment);
                        // commitAllowingStateLoss lets the delayed commit succeed even if the
                        // activity saved its state during the wait; the change may then be lost on
                        // restore.
                        ft.commitAllowingStateLoss();
                    }
                }, timeDelayed);
            } catch (Exception e ) {
                e.printStackTrace();
            }
        }

        // Closed for every item except settings, including share and rate.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            // The banner is paused and resumed with the activity and destroyed in onDestroy.
            adView.pause();
        }

        // Music is stopped before super.onPause; onResume resumes it after super.onResume.
        mp.stopMusic();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        mp.resumeMusic();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        mp.stopMusic();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mp.stopMusic();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
    * CUSTOM FUNCTION
    * */
    public void initLayout() {
        setSupportActionBar(toolbar);
        toolbar.setSubtitle(getResources().getString(R.string.app_name));

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer indicator match the drawer's current open or closed
        // state.
        toggle.syncState();


        navigationView.setNavigationItemSelectedListener(this);
        // Item 0 is checked here because showMainFragment does not touch the drawer selection.
        showMainFragment();
        navigationView.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Creates MainFragment reflectively, sets the home title and replaces the container content
     * with it; called from initLayout.
     */
    public void showMainFragment() {
        Fragment fragment = null;
        Class fragmentClass = MainFragment.class;
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.navigation_menu_home));
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(StaticValue.FRAGMENT_TAG_MAIN);
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    /**
     * Maps a back-stack tag to a drawer item and toolbar title. Indices follow the menu order:
     * category 1, my gallery 2, favorite 3, history 4. Any other tag, including
     * StaticValue.FRAGMENT_TAG_MAIN, gives index 0 and the home title.
     */
    public void setSelectedNavigationDrawerMenu ( String menuIndex ) {
        int index = 0;
        String title = getResources().getString(R.string.navigation_menu_home);

        if ( menuIndex.equals(StaticValue.FRAGMENT_TAG_CATEGORY) ) {
            index = 1;
            title = getResources().getString(R.string.navigation_menu_category);
        } else if ( menuIndex.equals(StaticValue.FRAGMENT_TAG_MY_GALLERY) ) {
            index = 2;
            title = getResources().getString(R.string.navigation_menu_gallery);
        } else if ( menuIndex.equals(StaticValue.FRAGMENT_TAG_FAVORITE) ) {
            index = 3;
            title = getResources().getString(R.string.navigation_menu_favorites);
        } else if ( menuIndex.equals(StaticValue.FRAGMENT_TAG_HISTORY) ) {
            index = 4;
            title = getResources().getString(R.string.navigation_menu_history);
        }

        getSupportActionBar().setTitle(title);
        navigationView.getMenu().getItem(index).setChecked(true);
    }

    /*
     * ADS
     * */
    public void initAds() {
        // One request object serves the banner and all five interstitials.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // All five interstitials share this one ad unit id.
        String interstitialId = getResources().getString(R.string.ads_unit_id_interstitial);

        // Interstitial 1
        interstitial1 = new InterstitialAd(this);
        interstitial1.setAdUnitId(interstitialId);
        interstitial1.loadAd(adRequest);
        // The index tells the listener which ad and which failure counter to use when retrying.
        interstitial1.setAdListener(getInterstitialAdListener(1));

        // Interstitial 2
        interstitial2 = new InterstitialAd(this);
        interstitial2.setAdUnitId(interstitialId);
        interstitial2.loadAd(adRequest);
        interstitial2.setAdListener(getInterstitialAdListener(2));

        // Interstitial 3
        interstitial3 = new InterstitialAd(this);
        interstitial3.setAdUnitId(interstitialId);
        interstitial3.loadAd(adRequest);
        interstitial3.setAdListener(getInterstitialAdListener(3));

        // Interstitial 4
        interstitial4 = new InterstitialAd(this);
        interstitial4.setAdUnitId(interstitialId);
        interstitial4.loadAd(adRequest);
        interstitial4.setAdListener(getInterstitialAdListener(4));

        // Interstitial 5
        interstitial5 = new InterstitialAd(this);
        interstitial5.setAdUnitId(interstitialId);
        interstitial5.loadAd(adRequest);
        interstitial5.setAdListener(getInterstitialAdListener(5));
    }

    /*
    * Rate and Share
    * */
    private void rate() {
        //Rate this app
        final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        // The market scheme targets an installed store app; if none can handle it, the catch below
        // opens the same page as a web URL.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store page from history once the user leaves it; NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task instead of inside the game's task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Shares plain text with the store link built from this app's package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
            "Funny puzzle game, download now http://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            // When no app can take the share intent, the failure is only logged.
            Log.e("MAIN_ACTIVITY", ex.getMessage());
        }
    }

    /**
     * Builds a per-ad listener; only load failures are handled, and all other callbacks keep
     * AdListener's defaults.
     */
    private AdListener getInterstitialAdListener(final int index) {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                // Each retry gets a fresh request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Only the branch for this listener's index can match; once its counter reaches 4
                // no branch runs, and the ad stays unloaded until initAds runs again in a new
                // onCreate.
                if ( index == 1 && interstitialFailed1 <= 3 ) {
                    interstitialFailed1 += 1;
                    interstitial1.loadAd(adRequest);
                } else if ( index == 2 && interstitialFailed2 <= 3 ) {
                    interstitialFailed2 += 1;
                    interstitial2.loadAd(adRequest);
                } else if ( index == 3 && interstitialFailed3 <= 3 ) {
                    interstitialFailed3 += 1;
                    interstitial3.loadAd(adRequest);
                } else if ( index == 4 && interstitialFailed4 <= 3 ) {
                    interstitialFailed4 += 1;
                    interstitial4.loadAd(adRequest);
                } else if ( index == 5 && interstitialFailed5 <= 3 ) {
                    interstitialFailed5 += 1;
                    interstitial5.loadAd(adRequest);
                }
            }
        };
    }

    /*
    * EVENT
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent rEvent) {

    }
}
