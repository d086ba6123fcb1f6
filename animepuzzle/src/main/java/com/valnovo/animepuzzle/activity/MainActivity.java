/*
 * Hosts the app's top-level screens: drawer selections swap fragments into fragmentContainer, each
 * swap pushing a back-stack entry named by its fragment tag. Back reads those names to restore the
 * drawer highlight and toolbar title. A screen switch may first show one of five interstitial ads,
 * delaying the swap by a second, and failed ad loads are retried a limited number of times.
 * Background music and the banner ad follow the lifecycle, stopping or pausing in onPause and
 * resuming in onResume. The activity stays registered on the default EventBus from onCreate to
 * onDestroy.
 */
package com.valnovo.animepuzzle.activity;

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

import com.valnovo.animepuzzle.R;
import com.valnovo.animepuzzle.event.RefreshEvent;
import com.valnovo.animepuzzle.fragment.CategoryFragment;
import com.valnovo.animepuzzle.fragment.FavoriteFragment;
import com.valnovo.animepuzzle.fragment.GameHistoryFragment;
import com.valnovo.animepuzzle.fragment.MainFragment;
import com.valnovo.animepuzzle.fragment.MyGalleryFragment;
import com.valnovo.animepuzzle.utils.AudioPlayer;
import com.valnovo.animepuzzle.utils.StaticValue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles drawer item selections itself; initLayout registers it on navigationView.
 */
public class MainActivity extends AppCompatActivity
      implements NavigationView.OnNavigationItemSelectedListener {

  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.drawer_layout) DrawerLayout drawer;

  @BindView(R.id.nav_view) NavigationView navigationView;

  @BindView(R.id.ad_view) AdView adView;

  private AudioPlayer mp;
  /**
   * Interstitials 1 to 5 belong to Home, Category, History, My Gallery and Favorite; initAds loads
   * each, and its own listener reloads it on failure.
   */
  InterstitialAd interstitial1, interstitial2, interstitial3, interstitial4, interstitial5, interstitial6;
  /**
   * Per-interstitial retry counters; a reload happens while a counter is at most 3, so counts 0 to
   * 3 allow four reloads after the first load.
   */
  int interstitialFailed1 = 0, interstitialFailed2 = 0, interstitialFailed3 = 0,
        interstitialFailed4 = 0, interstitialFailed5 = 0;
  Context context;

  /**
   * Suppresses the interstitial on the first drawer switch after launch; cleared once
   * onNavigationItemSelected creates a fragment.
   */
  boolean firstTime = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Binding must precede initLayout and initAds, which use the bound toolbar, drawer, navigation
    // view and banner.
    ButterKnife.bind(this);

    context = this;

    initLayout();
    initAds();
    mp = new AudioPlayer(this);
    mp.startMusic();

    // Register event bus
    EventBus.getDefault().register(this);

  }

  /**
   * Back closes an open drawer first; on Home it finishes; otherwise it pops one entry and
   * highlights the screen left on top. With the stack empty and Home unchecked, the press does
   * nothing.
   */
  @Override
  public void onBackPressed() {
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      if (navigationView.getMenu().getItem(0).isChecked()) {
        finish();
      } else {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
          if (fm.getBackStackEntryCount() > 1) {
            // After the pop, the entry below the top becomes current. Example: stack [category,
            // history] has count 2, entry 0 is category, so Category is highlighted before history
            // is popped.
            FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2);
            String tag = backStackEntry.getName();
            setSelectedNavigationDrawerMenu(tag);
          } else {
            // A single entry pops back to the Main fragment from showMainFragment, which has no
            // back-stack entry of its own.
            setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_MAIN);
          }

          fm.popBackStack();
        }
      }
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
   * Compares the chosen item with the top back-stack name so reselecting the current screen does
   * nothing; tagName stays empty on an empty stack, so even Home proceeds.
   */
  @SuppressWarnings("StatementWithEmptyBody")
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Handle navigation view item clicks here.
    int id = item.getItemId();
    Class fragmentClass = null;
    String tagName = "";

    FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

    FragmentManager fm = getSupportFragmentManager();
    if (fm.getBackStackEntryCount() > 0) {
      FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
      tagName = backStackEntry.getName();
    }

    // Stays 0 unless an interstitial is shown; then the fragment swap waits 1000 ms.
    int timeDelayed = 0;
    if (id == R.id.nav_home) {
      if (!tagName.equals(StaticValue.FRAGMENT_TAG_MAIN)) {
        // An ad shows only if this item's own interstitial has loaded and this is not the first
        // switch since launch.
        if (interstitial1.isLoaded() && !firstTime){
          interstitial1.show();
          timeDelayed = 1000;
        }
        fragmentClass = MainFragment.class;
        tagName = StaticValue.FRAGMENT_TAG_MAIN;
        setSelectedNavigationDrawerMenu(tagName);
      }
    } else if (id == R.id.nav_category) {
      if (!tagName.equals(StaticValue.FRAGMENT_TAG_CATEGORY)) {
        if (interstitial2.isLoaded() && !firstTime){
          interstitial2.show();
          timeDelayed = 1000;
        }
        fragmentClass = CategoryFragment.class;
        tagName = StaticValue.FRAGMENT_TAG_CATEGORY;
        setSelectedNavigationDrawerMenu(tagName);
      }
    } else if (id == R.id.nav_history) {
      if (!tagName.equals(StaticValue.FRAGMENT_TAG_HISTORY)) {
        if (interstitial3.isLoaded() && !firstTime){
          interstitial3.show();
          timeDelayed = 1000;
        }
        fragmentClass = GameHistoryFragment.class;
        tagName = StaticValue.FRAGMENT_TAG_HISTORY;
        setSelectedNavigationDrawerMenu(tagName);
      }
    } else if (id == R.id.nav_my_gallery) {
      if (!tagName.equals(StaticValue.FRAGMENT_TAG_MY_GALLERY)) {
        if (interstitial4.isLoaded() && !firstTime){
          interstitial4.show();
          timeDelayed = 1000;
        }
        fragmentClass = MyGalleryFragment.class;
        tagName = StaticValue.FRAGMENT_TAG_MY_GALLERY;
        setSelectedNavigationDrawerMenu(tagName);
      }
    } else if (id == R.id.nav_favorite) {
      if (!tagName.equals(StaticValue.FRAGMENT_TAG_FAVORITE)) {
        if (interstitial5.isLoaded() && !firstTime){
          interstitial5.show();
          timeDelayed = 1000;
        }
        fragmentClass = FavoriteFragment.class;
        tagName = StaticValue.FRAGMENT_TAG_FAVORITE;
        setSelectedNavigationDrawerMenu(tagName);
      }
    } else if (id == R.id.nav_setting){
      // Settings opens a separate activity and returns early, leaving the drawer as it is.
      Intent intent = new Intent(this, SettingsActivity.class);
      startActivity(intent);
      return true;
    } else if (id == R.id.nav_share) {
      // Share and rate leave fragmentClass null, so no fragment is swapped; the drawer still
      // closes.
      share();
    } else if (id == R.id.nav_rate){
      rate();
    }

    // Insert the fragment by replacing any existing fragment
    if (fragmentClass != null) {
      try {
        // The tag stored here is what onBackPressed and the tagName check above read back.
        ft.addToBackStack(tagName);
        final Fragment fragment = (Fragment) fragmentClass.newInstance();
        firstTime = false;
        // The replace runs from a posted Runnable so it can follow a shown interstitial;
        // commitAllowingStateLoss avoids the IllegalStateException commit throws if state was
        // saved meanwhile, as when the ad covers the activity.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            ft.replace(R.id.fragmentContainer, fragment);
            ft.commitAllowingStateLoss();
          }
        }, timeDelayed);
      } catch (Exception e) {
        // A failed newInstance is only logged; nothing is swapped and the drawer still closes.
        e.printStackTrace();
      }
    }

    // Close the navigation drawer
    drawer.closeDrawer(GravityCompat.START);
    return true;
  }

  @Override
  protected void onPause() {
    if (adView != null) {
      adView.pause();
    }
    // Music stops here and resumes in onResume; onStop and onDestroy stop it again.
    mp.stopMusic();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
    // Resume media player
    mp.resumeMusic();
  }

  @Override
  protected void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }
    // Stop media player
    mp.stopMusic();
    // Unregister event bus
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

  public void initLayout() {

    setSupportActionBar(toolbar);
    toolbar.setSubtitle(getResources().getString(R.string.app_name));

    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
          this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    toggle.syncState();

    navigationView.setNavigationItemSelectedListener(this);

    // Main is shown before item 0 is checked, so startup leaves Home highlighted with an empty
    // back stack.
    showMainFragment();

    navigationView.getMenu().getItem(0).setChecked(true);

  }

  public void showMainFragment() {
    Fragment fragment = null;
    Class fragmentClass = MainFragment.class;
    try {
      // A failed newInstance leaves fragment null and is only logged.
      getSupportActionBar().setTitle(getResources().getString(R.string.navigation_menu_home));
      fragment = (Fragment) fragmentClass.newInstance();
    } catch (Exception e) {
      e.printStackTrace();
    }
    FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

    // The back-stack entry goes on ft, while the replace is committed through a new transaction,
    // so the Main fragment starts with no back-stack entry.
    ft.addToBackStack(StaticValue.FRAGMENT_TAG_MAIN);
    fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
  }

  /**
   * Maps a fragment tag to a drawer item index and toolbar title, assuming drawer order Home,
   * Category, My Gallery, Favorite, History. Any other tag, Main included, selects item 0 with the
   * Home title. Example: the favorite tag gives index 3 and the favorites title.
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
    navigationView.getMenu().getItem(index).setChecked(true);
  }

  public void initAds() {

    // One request is reused for the banner and all five interstitials, which share one ad unit id.
    AdRequest adRequest = new AdRequest.Builder().build();

    adView.loadAd(adRequest);

    // Interstitial ad
    String interstitialId = getResources().getString(R.string.ads_unit_id_interstitial);
    interstitial1 = new InterstitialAd(this);
    interstitial1.setAdUnitId(interstitialId);
    interstitial1.loadAd(adRequest);
    interstitial1.setAdListener(getInterstitialAdListener(1));

    interstitial2 = new InterstitialAd(this);
    interstitial2.setAdUnitId(interstitialId);
    interstitial2.loadAd(adRequest);
    interstitial2.setAdListener(getInterstitialAdListener(2));

    interstitial3 = new InterstitialAd(this);
    interstitial3.setAdUnitId(interstitialId);
    interstitial3.loadAd(adRequest);
    interstitial3.setAdListener(getInterstitialAdListener(3));

    interstitial4 = new InterstitialAd(this);
    interstitial4.setAdUnitId(interstitialId);
    interstitial4.loadAd(adRequest);
    interstitial4.setAdListener(getInterstitialAdListener(4));

    interstitial5 = new InterstitialAd(this);
    interstitial5.setAdUnitId(interstitialId);
    interstitial5.loadAd(adRequest);
    interstitial5.setAdListener(getInterstitialAdListener(5));

  }

  /**
   * Opens this package's store listing through the market scheme, falling back to the web store
   * page when no app handles it.
   */
  private void rate(){
    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    // NO_HISTORY keeps the store screen off the back stack once left; NEW_DOCUMENT with
    // MULTIPLE_TASK opens it in its own task.
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
          Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
          Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    try {
      startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=" +
                  context.getPackageName())));
    }
  }

  private void share(){
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT,"Funny puzzle game, download now http://play.google.com/store/apps/details?id=" + context.getPackageName());
    sendIntent.setType("text/plain");
    try {
      startActivity(sendIntent);
    } catch (android.content.ActivityNotFoundException ex) {
      // With no app able to receive ACTION_SEND, the failure is only logged.
      Log.e("MAIN_ACTIVITY", ex.getMessage());
    }
  }

  /**
   * Index 1 to 5 selects which interstitial and counter to retry, building a new request per
   * retry. Example: interstitial 2 failing a fifth time finds interstitialFailed2 at 4 and stops.
   * Counters are never reset in this class.
   */
  private AdListener getInterstitialAdListener(final int index) {
    return new AdListener() {
      @Override
      public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (index == 1 && interstitialFailed1 <= 3) {
          interstitialFailed1 += 1;
          interstitial1.loadAd(adRequest);
        } else if (index == 2 && interstitialFailed2 <= 3) {
          interstitialFailed2 += 1;
          interstitial2.loadAd(adRequest);
        } else if (index == 3 && interstitialFailed3 <= 3) {
          interstitialFailed3 += 1;
          interstitial3.loadAd(adRequest);
        } else if (index == 4 && interstitialFailed4 <= 3) {
          interstitialFailed4 += 1;
          interstitial4.loadAd(adRequest);
        } else if (index == 5 && interstitialFailed5 <= 3) {
          interstitialFailed5 += 1;
          interstitial5.loadAd(adRequest);
        }

      }
    };
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RefreshEvent event) {
  }

}
