/*
 * Runs the app's main screen. A navigation drawer switches between five content fragments, which
 * are kept on the back stack under string tags, while a banner ad, five interstitial ads and
 * background music run alongside. onCreate binds views, then initLayout shows the home fragment
 * and initAds starts loading the ads. Drawer picks go through onNavigationItemSelected, which may
 * show an interstitial and then delays the fragment swap. onBackPressed walks the back stack and
 * re-syncs the checked menu item and toolbar title through setSelectedNavigationDrawerMenu, so the
 * top back-stack tag records which screen is shown.
 */
package com.valnovo.dragonballpuzzle.activity;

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

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.event.RefreshEvent;
import com.valnovo.dragonballpuzzle.fragment.CategoryFragment;
import com.valnovo.dragonballpuzzle.fragment.FavoriteFragment;
import com.valnovo.dragonballpuzzle.fragment.GameHistoryFragment;
import com.valnovo.dragonballpuzzle.fragment.MainFragment;
import com.valnovo.dragonballpuzzle.fragment.MyGalleryFragment;
import com.valnovo.dragonballpuzzle.utils.AudioPlayer;
import com.valnovo.dragonballpuzzle.utils.StaticValue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.ad_view)
    AdView adView;
    Context context;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    /**
     * Stays true until the first drawer pick that swaps a fragment, so that pick never shows an
     * interstitial; onNavigationItemSelected clears it.
     */
    boolean firstTime = true;
    InterstitialAd interstitial1;
    InterstitialAd interstitial2;
    InterstitialAd interstitial3;
    InterstitialAd interstitial4;
    InterstitialAd interstitial5;
    InterstitialAd interstitial6;
    /**
     * Reload attempts after failed loads of interstitial1 to interstitial5 respectively;
     * getInterstitialAdListener keeps retrying while a count is at most 3.
     */
    int interstitialFailed1 = 0;
    int interstitialFailed2 = 0;
    int interstitialFailed3 = 0;
    int interstitialFailed4 = 0;
    int interstitialFailed5 = 0;
    /**
     * Music player, started in onCreate, stopped in onPause, onStop and onDestroy, and resumed in
     * onResume.
     */
    private AudioPlayer mp;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The body is empty; the method still gives EventBus.register in onCreate a subscriber to
     * find, because registering an object without any Subscribe-annotated method throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initLayout and initAds, which use the toolbar, drawer,
        // navigation view and banner fields filled here.
        ButterKnife.bind(this);
        this.context = this;
        initLayout();
        initAds();
        this.mp = new AudioPlayer(this);
        this.mp.startMusic();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Back first closes an open drawer. Otherwise, when home is not the checked menu item, it pops
     * one back-stack entry and selects the menu item for the entry that will then be on top. When
     * home is checked, it finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!this.navigationView.getMenu().getItem(0).isChecked()) {
            FragmentManager fm = getSupportFragmentManager();
            // With an empty back stack and a non-home item checked, back does nothing.
            if (fm.getBackStackEntryCount() > 0) {
                if (fm.getBackStackEntryCount() > 1) {
                    // With entries main, category, favorite, the entry at count - 2 is category,
                    // which is on top after popBackStack, so its tag picks the menu item and
                    // title.
                    FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2);
                    String tag = backStackEntry.getName();
                    setSelectedNavigationDrawerMenu(tag);
                } else {
                    // With only one entry, home is selected before that entry is popped.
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
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true for every item so the drawer shows it as selected. The current screen is read
     * from the tag of the top back-stack entry, or the empty string when the stack is empty.
     * Picking the screen already shown changes nothing except closing the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        int timeDelayed = 0;
        Class fragmentClass = null;
        String tagName = "";
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The transaction is created now but filled and committed only inside the delayed runnable
        // below, which is why it is final.
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            tagName = backStackEntry.getName();
        }
        if (id == R.id.nav_home) {
            if (!tagName.equals(StaticValue.FRAGMENT_TAG_MAIN)) {
                // An interstitial shows only when it has finished loading and this is not the
                // first fragment switch; showing one sets a 1000 ms delay before the swap.
                if (this.interstitial1.isLoaded() && !this.firstTime) {
                    this.interstitial1.show();
                    timeDelayed = 1000;
                }
                fragmentClass = MainFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_MAIN;
                setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_MAIN);
            }
        } else if (id == R.id.nav_category) {
            if (!tagName.equals(StaticValue.FRAGMENT_TAG_CATEGORY)) {
                if (this.interstitial2.isLoaded() && !this.firstTime) {
                    this.interstitial2.show();
                    timeDelayed = 1000;
                }
                fragmentClass = CategoryFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_CATEGORY;
                setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_CATEGORY);
            }
        } else if (id == R.id.nav_history) {
            if (!tagName.equals(StaticValue.FRAGMENT_TAG_HISTORY)) {
                if (this.interstitial3.isLoaded() && !this.firstTime) {
                    this.interstitial3.show();
                    timeDelayed = 1000;
                }
                fragmentClass = GameHistoryFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_HISTORY;
                setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_HISTORY);
            }
        } else if (id == R.id.nav_my_gallery) {
            if (!tagName.equals(StaticValue.FRAGMENT_TAG_MY_GALLERY)) {
                if (this.interstitial4.isLoaded() && !this.firstTime) {
                    this.interstitial4.show();
                    timeDelayed = 1000;
                }
                fragmentClass = MyGalleryFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_MY_GALLERY;
                setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_MY_GALLERY);
            }
        } else if (id == R.id.nav_favorite) {
            if (!tagName.equals(StaticValue.FRAGMENT_TAG_FAVORITE)) {
                if (this.interstitial5.isLoaded() && !this.firstTime) {
                    this.interstitial5.show();
                    timeDelayed = 1000;
                }
                fragmentClass = FavoriteFragment.class;
                tagName = StaticValue.FRAGMENT_TAG_FAVORITE;
                setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_FAVORITE);
            }
        } else if (id == R.id.nav_setting) {
            // Settings opens as a separate activity and returns at once, skipping the closeDrawer
            // call below and leaving the back stack unchanged.
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.nav_share) {
            // Share and rate leave fragmentClass null, so only the drawer closes afterwards.
            share();
        } else if (id == R.id.nav_rate) {
            rate();
        }
        if (fragmentClass != null) {
            try {
                // The entry is named with the new screen's tag, which onBackPressed and the next
                // call here read back.
                ft.addToBackStack(tagName);
                final Fragment fragment = (Fragment) fragmentClass.newInstance();
                // Cleared here, so interstitials become possible from the second switch on.
                this.firstTime = false;
                // Swap the fragment after the interstitial had time to show
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ft.replace(R.id.fragmentContainer, fragment);
                        // commitAllowingStateLoss lets the delayed commit run even if the
                        // activity's state was saved during the delay; that change is then not
                        // restored.
                        ft.commitAllowingStateLoss();
                    }
                }, timeDelayed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Pauses the banner and stops music; onResume resumes both.
     */
    @Override
    protected void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        this.mp.stopMusic();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
        this.mp.resumeMusic();
    }

    /**
     * Releases the banner, stops music and unregisters from EventBus, matching the register call
     * in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        this.mp.stopMusic();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mp.stopMusic();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sets the toolbar as the action bar and links the drawer toggle icon to the drawer. It then
     * routes menu picks to onNavigationItemSelected, shows the home fragment and checks the first
     * menu item.
     */
    public void initLayout() {
        setSupportActionBar(this.toolbar);
        this.toolbar.setSubtitle(getResources().getString(R.string.app_name));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawer, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawer.addDrawerListener(toggle);
        // syncState makes the toggle icon match the drawer's current open or closed state.
        toggle.syncState();
        this.navigationView.setNavigationItemSelectedListener(this);
        showMainFragment();
        this.navigationView.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Puts a new MainFragment into fragmentContainer with a committed replace and sets the toolbar
     * title to the home label.
     */
    public void showMainFragment() {
        Fragment fragment = null;
        Class<MainFragment> fragmentClass = MainFragment.class;
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.navigation_menu_home));
            fragment = fragmentClass.newInstance();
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
     * Maps a back-stack tag to a drawer item position and a toolbar title, then checks that item.
     * Category is 1, my gallery 2, favorite 3 and history 4; the main tag and any other string
     * fall back to position 0 and the home title. For example, FRAGMENT_TAG_FAVORITE checks item 3
     * and shows the favorites title. The positions assume this order in the drawer menu.
     */
    public void setSelectedNavigationDrawerMenu(String menuIndex) {
        int index = 0;
        String title = getResources().getString(R.string.navigation_menu_home);
        if (menuIndex.equals(StaticValue.FRAGMENT_TAG_CATEGORY)) {
            index = 1;
            title = getResources().getString(R.string.navigation_menu_category);
        } else if (menuIndex.equals(StaticValue.FRAGMENT_TAG_MY_GALLERY)) {
            index = 2;
            title = getResources().getString(R.string.navigation_menu_gallery);
        } else if (menuIndex.equals(StaticValue.FRAGMENT_TAG_FAVORITE)) {
            index = 3;
            title = getResources().getString(R.string.navigation_menu_favorites);
        } else if (menuIndex.equals(StaticValue.FRAGMENT_TAG_HISTORY)) {
            index = 4;
            title = getResources().getString(R.string.navigation_menu_history);
        }
        getSupportActionBar().setTitle(title);
        this.navigationView.getMenu().getItem(index).setChecked(true);
    }

    /**
     * One AdRequest is reused for the banner and all five interstitials, which share a single unit
     * id from resources. Each interstitial gets a listener numbered 1 to 5 so that a failed load
     * is retried on the right object.
     */
    public void initAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        String interstitialId = getResources().getString(R.string.ads_unit_id_interstitial);
        this.interstitial1 = new InterstitialAd(this);
        this.interstitial1.setAdUnitId(interstitialId);
        this.interstitial1.loadAd(adRequest);
        this.interstitial1.setAdListener(getInterstitialAdListener(1));
        this.interstitial2 = new InterstitialAd(this);
        this.interstitial2.setAdUnitId(interstitialId);
        this.interstitial2.loadAd(adRequest);
        this.interstitial2.setAdListener(getInterstitialAdListener(2));
        this.interstitial3 = new InterstitialAd(this);
        this.interstitial3.setAdUnitId(interstitialId);
        this.interstitial3.loadAd(adRequest);
        this.interstitial3.setAdListener(getInterstitialAdListener(3));
        this.interstitial4 = new InterstitialAd(this);
        this.interstitial4.setAdUnitId(interstitialId);
        this.interstitial4.loadAd(adRequest);
        this.interstitial4.setAdListener(getInterstitialAdListener(4));
        this.interstitial5 = new InterstitialAd(this);
        this.interstitial5.setAdUnitId(interstitialId);
        this.interstitial5.loadAd(adRequest);
        this.interstitial5.setAdListener(getInterstitialAdListener(5));
    }

    /**
     * Opens the app's store listing through the market scheme; if no app handles that, it falls
     * back to the web listing.
     */
    private void rate() {
        Uri uri = Uri.parse("market://details?id=" + this.context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the history once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.context.getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Sends a plain-text message holding the store link to any app that handles ACTION_SEND; when
     * none exists, the error is only logged.
     */
    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Funny puzzle game, download now http://play.google.com/store/apps/details?id=" + this.context.getPackageName());
        sendIntent.setType("text/plain");
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("MAIN_ACTIVITY", e.getMessage());
        }
    }

    /**
     * Builds the failure listener for interstitial number index. On a failed load it picks that
     * interstitial's counter and, while the counter is at most 3, increments it and loads a fresh
     * request. Counts 0, 1, 2 and 3 pass, so each interstitial gets at most four reloads. Indices
     * outside 1 to 5 do nothing.
     */
    private AdListener getInterstitialAdListener(final int index) {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Retry loading the failed interstitial a limited number of times
                AdRequest adRequest = new AdRequest.Builder().build();
                if (index == 1 && MainActivity.this.interstitialFailed1 <= 3) {
                    MainActivity.this.interstitialFailed1++;
                    MainActivity.this.interstitial1.loadAd(adRequest);
                } else if (index == 2 && MainActivity.this.interstitialFailed2 <= 3) {
                    MainActivity.this.interstitialFailed2++;
                    MainActivity.this.interstitial2.loadAd(adRequest);
                } else if (index == 3 && MainActivity.this.interstitialFailed3 <= 3) {
                    MainActivity.this.interstitialFailed3++;
                    MainActivity.this.interstitial3.loadAd(adRequest);
                } else if (index == 4 && MainActivity.this.interstitialFailed4 <= 3) {
                    MainActivity.this.interstitialFailed4++;
                    MainActivity.this.interstitial4.loadAd(adRequest);
                } else if (index == 5 && MainActivity.this.interstitialFailed5 <= 3) {
                    MainActivity.this.interstitialFailed5++;
                    MainActivity.this.interstitial5.loadAd(adRequest);
                }
            }
        };
    }
}
