/*
 * Hosts the main screen: a navigation drawer swaps content fragments into one container, records
 * them on the fragment back stack by tag, and keeps the drawer's checked item and toolbar title in
 * step with the tag on top. Before switching to a different fragment it may show one of five
 * preloaded interstitial ads, delaying the swap by a second when it does, and each ad reloads
 * itself a limited number of times after failed loads. Background music starts in onCreate, stops
 * on pause, stop and destroy, and resumes on resume. The activity stays registered with the
 * default EventBus from onCreate to onDestroy.
 */
package com.valnovo.animalpuzzle.activity;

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

import com.valnovo.animalpuzzle.R;
import com.valnovo.animalpuzzle.event.RefreshEvent;
import com.valnovo.animalpuzzle.fragment.CategoryFragment;
import com.valnovo.animalpuzzle.fragment.FavoriteFragment;
import com.valnovo.animalpuzzle.fragment.GameHistoryFragment;
import com.valnovo.animalpuzzle.fragment.MainFragment;
import com.valnovo.animalpuzzle.fragment.MyGalleryFragment;
import com.valnovo.animalpuzzle.utils.AudioPlayer;
import com.valnovo.animalpuzzle.utils.StaticValue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.drawer_layout)
	DrawerLayout drawer;
	@BindView(R.id.nav_view)
	NavigationView navigationView;
	@BindView(R.id.ad_view)
	AdView adView;

	/**
	 * Set to this in onCreate; rate and share read the package name through it.
	 */
	Context context;
	/**
	 * interstitial1 to interstitial5 belong to the drawer items home, category, history, gallery
	 * and favorite in that order, and each is loaded in initAds.
	 */
	InterstitialAd interstitial1;
	InterstitialAd interstitial2;
	InterstitialAd interstitial3;
	InterstitialAd interstitial4;
	InterstitialAd interstitial5;
	InterstitialAd interstitial6;
	/**
	 * Reload attempts after failed loads, one counter per interstitial index; a reload happens
	 * while the count is at most 3, so each ad is retried at most four times.
	 */
	int interstitialFailed1 = 0;
	int interstitialFailed2 = 0;
	int interstitialFailed3 = 0;
	int interstitialFailed4 = 0;
	int interstitialFailed5 = 0;

	/**
	 * True until the first drawer-driven fragment switch, so no interstitial is shown on that
	 * first switch.
	 */
	boolean firstTime = true;
	private AudioPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Binding must follow setContentView because it looks the annotated views up in the
		// inflated layout; initLayout and initAds then use those fields.
		ButterKnife.bind(this);
		context = this;
		initLayout();
		initAds();
		// Created here because onResume, onPause, onStop and onDestroy all call into mp without a
		// null check.
		mp = new AudioPlayer(this);
		mp.startMusic();
		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// Back handling goes in this order: close an open drawer first, then step back through
		// fragments while the home item is not checked, and only finish the activity from home.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else if (!navigationView.getMenu().getItem(0).isChecked()) {
			FragmentManager fm = getSupportFragmentManager();

			if (fm.getBackStackEntryCount() > 0) {
				// The entry below the top becomes visible after the pop, so its name picks the
				// menu item. For example, a stack of [category, favorite] selects category, then
				// favorite is popped. With a single entry the screen falls back to the main tag.
				if (fm.getBackStackEntryCount() > 1) {
					final FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2);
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
		// Returns true without inflating a menu, so the toolbar shows no option items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(final MenuItem item) {
		int id = item.getItemId();
		// Stays null for settings, share and rate, and for any item whose fragment is already on
		// top; in those cases no transaction is scheduled.
		Class fragmentClass = null;
		String tagName = "";
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		FragmentManager fm = getSupportFragmentManager();
		// The name of the top back stack entry identifies the fragment now shown, so choosing that
		// item again only closes the drawer.
		if (fm.getBackStackEntryCount() > 0) {
			final FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
			tagName = backStackEntry.getName();
		}

		int timeDelayed = 0;
		if (id == R.id.nav_home) {
			if (!tagName.equals(StaticValue.FRAGMENT_TAG_MAIN)) {
				// In each branch the ad is shown only if it has finished loading and this is not
				// the first switch; the 1000 ms delay lets the ad appear before the fragment is
				// replaced.
				if (interstitial1.isLoaded() && !firstTime) {
					interstitial1.show();
					timeDelayed = 1000;
				}
				fragmentClass = MainFragment.class;
				tagName = StaticValue.FRAGMENT_TAG_MAIN;
				setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_MAIN);
			}
		} else if (id == R.id.nav_category) {
			if (!tagName.equals(StaticValue.FRAGMENT_TAG_CATEGORY)) {
				if (interstitial2.isLoaded() && !firstTime) {
					interstitial2.show();
					timeDelayed = 1000;
				}
				fragmentClass = CategoryFragment.class;
				tagName = StaticValue.FRAGMENT_TAG_CATEGORY;
				setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_CATEGORY);
			}
		} else if (id == R.id.nav_history) {
			if (!tagName.equals(StaticValue.FRAGMENT_TAG_HISTORY)) {
				if (interstitial3.isLoaded() && !firstTime) {
					interstitial3.show();
					timeDelayed = 1000;
				}
				fragmentClass = GameHistoryFragment.class;
				tagName = StaticValue.FRAGMENT_TAG_HISTORY;
				setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_HISTORY);
			}
		} else if (id == R.id.nav_my_gallery) {
			if (!tagName.equals(StaticValue.FRAGMENT_TAG_MY_GALLERY)) {
				if (interstitial4.isLoaded() && !firstTime) {
					interstitial4.show();
					timeDelayed = 1000;
				}
				fragmentClass = MyGalleryFragment.class;
				tagName = StaticValue.FRAGMENT_TAG_MY_GALLERY;
				setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_MY_GALLERY);
			}
		} else if (id == R.id.nav_favorite) {
			if (!tagName.equals(StaticValue.FRAGMENT_TAG_FAVORITE)) {
				if (interstitial5.isLoaded() && !firstTime) {
					interstitial5.show();
					timeDelayed = 1000;
				}
				fragmentClass = FavoriteFragment.class;
				tagName = StaticValue.FRAGMENT_TAG_FAVORITE;
				setSelectedNavigationDrawerMenu(StaticValue.FRAGMENT_TAG_FAVORITE);
			}
		} else if (id == R.id.nav_setting) {
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			// Returns before the drawer is closed, so the drawer is still open behind the settings
			// screen.
			return true;
		} else if (id == R.id.nav_share) {
			share();
		} else if (id == R.id.nav_rate) {
			rate();
		}
		if (fragmentClass != null) {
			try {
				// The entry is named with the tag so onBackPressed and the top-entry check above
				// can read it later.
				ft.addToBackStack(tagName);
				// newInstance needs a public no-argument constructor; any failure is caught and
				// printed, and the current fragment stays in place.
				final Fragment fragment = (Fragment) fragmentClass.newInstance();
				firstTime = false;
				Handler handler = new Handler();
				// The replace and commit run after timeDelayed ms (0 or 1000).
				// commitAllowingStateLoss lets the commit go through even if state was saved
				// during the delay, for example while the ad covered the screen.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ft.replace(R.id.fragmentContainer, fragment);
						ft.commitAllowingStateLoss();
					}
				}, timeDelayed);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		// Music stops whenever the activity pauses and restarts in onResume.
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

	public void initLayout() {
		setSupportActionBar(toolbar);
		toolbar.setSubtitle(getResources().getString(R.string.app_name));

		// The toggle links the toolbar's navigation button to the drawer, and syncState sets its
		// icon to match the drawer's current open or closed state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
				drawer,
				toolbar,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		navigationView.setNavigationItemSelectedListener(this);
		// Shows the home fragment and checks the first menu item, which onBackPressed treats as
		// the home state.
		showMainFragment();
		navigationView.getMenu().getItem(0).setChecked(true);
	}

	public void showMainFragment() {
		Fragment fragment = null;
		Class fragmentClass = MainFragment.class;
		try {
			// getSupportActionBar returns the toolbar here because initLayout installed it before
			// calling this method.
			getSupportActionBar().setTitle(getResources().getString(R.string.navigation_menu_home));
			fragment = (Fragment) fragmentClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(StaticValue.FRAGMENT_TAG_MAIN);
		fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
	}

	/**
	 * Maps a fragment tag to a drawer position and a title: category 1, gallery 2, favorite 3,
	 * history 4. Any other tag, including the main tag, maps to home at 0.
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
		// One AdRequest is reused for the banner and all five interstitials, and every
		// interstitial uses the same unit id string resource.
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		String interstitialId = getResources().getString(R.string.ads_unit_id_interstitial);
		interstitial1 = new InterstitialAd(this);
		interstitial1.setAdUnitId(interstitialId);
		interstitial1.loadAd(adRequest);
		// The index tells the listener which ad and which failure counter to reload.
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

	private void rate() {
		// Opens this package's page in the store app; if no app handles the market scheme, it
		// falls back to the web store page.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
		// MULTIPLE_TASK opens it as a separate task in recents.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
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
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Funny puzzle game, download now http://play.google.com/store/apps/details?id=" + context.getPackageName());
		sendIntent.setType("text/plain");
		// If no app can receive plain text the error is only logged, so nothing visible happens.
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException e) {
			Log.e("MAIN_ACTIVITY", e.getMessage());
		}
	}

	private AdListener getInterstitialAdListener(final int index) {
		return new AdListener() {
			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				AdRequest adRequest = new AdRequest.Builder().build();
				if (index == 1 && interstitialFailed1 <= 3) {
					interstitialFailed1++;
					interstitial1.loadAd(adRequest);
				} else if (index == 2 && interstitialFailed2 <= 3) {
					interstitialFailed2++;
					interstitial2.loadAd(adRequest);
				} else if (index == 3 && interstitialFailed3 <= 3) {
					interstitialFailed3++;
					interstitial3.loadAd(adRequest);
				} else if (index == 4 && interstitialFailed4 <= 3) {
					interstitialFailed4++;
					interstitial4.loadAd(adRequest);
				} else if (index == 5 && interstitialFailed5 <= 3) {
					interstitialFailed5++;
					interstitial5.loadAd(adRequest);
				}
			}
		};
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshEvent event) {
	}
}
