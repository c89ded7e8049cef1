/*
 * Runs the app's main screen, where a ViewPager of five fragments and its tab layout decide what
 * the toolbar search view, the floating button and the tab icons do. onCreate must set up the
 * toolbar, create the fragments and only then build the tabs, while the search menu and its
 * SearchView arrive later in onCreateOptionsMenu. Station and bus queries, whether typed,
 * submitted from the keyboard or picked from suggestions, go to the matching fragment and are
 * stored as recent searches per type. Location use on page 3 passes through a stored consent flag,
 * then the runtime permission (request code 100), and then the nearby fragment's location updates.
 */
package com.galvedex.busrojeju.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.adapter.TabPagerAdapter;
import com.galvedex.busrojeju.binding.MainBaseBinding;
import com.galvedex.busrojeju.database.BusDao;
import com.galvedex.busrojeju.fragment.AroundFragment;
import com.galvedex.busrojeju.fragment.BusListFragment;
import com.galvedex.busrojeju.fragment.FavoriteListFragment;
import com.galvedex.busrojeju.fragment.StationListFragment;
import com.galvedex.busrojeju.fragment.WeatherFragment;
import com.galvedex.busrojeju.model.CurrentSearchItem;
import com.galvedex.busrojeju.util.AppLog;
import com.galvedex.busrojeju.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BSRMainActivity extends AppCompatActivity {
    private MainBaseBinding binding;
    private TabPagerAdapter pagerAdapter;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why hideSearchMenu and the page listener
     * check it before use.
     */
    private MenuItem searchMenuItem;
    /**
     * Assigned together with searchMenuItem in onCreateOptionsMenu; the floating button, the
     * search methods and getSearchQuery use it without a null check.
     */
    private SearchView searchView;
    private FavoriteListFragment favoriteFragment;
    private StationListFragment stationFragment;
    private BusListFragment busFragment;
    private AroundFragment aroundFragment;
    private WeatherFragment weatherFragment;

    private BusDao searchRepository;
    private CommonAppMgr appMgr;
    private SettingsStore prefs;

    /**
     * Set by the first back press and cleared either by the timer thread after 2000 ms or by the
     * snackbar's cancel action; a back press while it is true finishes the activity.
     */
    private boolean exitPending = false;
    private Timer backTimer;

    /**
     * Registers the rating prompt conditions: at least 10 days since install, 10 launches, and 7
     * days between reminders. It then asks the library to show the prompt only if those conditions
     * are met.
     */
    private void showRateDialog() {
        hotchemi.android.rate.AppRate rateDialog = hotchemi.android.rate.AppRate.with(this);
        rateDialog.setInstallDays(10);
        rateDialog.setLaunchTimes(10);
        rateDialog.setRemindInterval(7);
        rateDialog.setShowLaterButton(true);
        rateDialog.setTextLater("나중에 하기");
        rateDialog.setTextNever("이미 했어요");
        rateDialog.setOnClickButtonListener(new hotchemi.android.rate.OnClickButtonListener() {
            @Override
            public void onClickButton(int i) {
                // Only the positive button opens the store page for this package through a market
                // URI; the later and never buttons are left to the library.
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    String url = "market://details?id=" + getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        rateDialog.setTitle("제주도 버스로 앱 평가");
        rateDialog.setMessage("평가는 앱의 발전에 큰 도움이 됩니다. 앱을 사용해 주셔서 대단히 감사합니다!");
        // monitor records this launch, so it must run before the condition check below or this
        // launch would not be counted.
        rateDialog.monitor();

        hotchemi.android.rate.AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Collapses as well as hides, so an expanded search field does not stay open on tabs that have
     * no search.
     */
    private void hideSearchMenu() {
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * The fragment instances created here are the ones setupTabs hands to the pager, so this must
     * run before setupTabs; onRestoreInstanceState may later replace them with restored instances.
     */
    private void initFragments() {
        binding.fabMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indices match the order of fragmentList in setupTabs: 1 searches stations
                // and 2 searches buses, both using the current query, and 3 refreshes the nearby
                // search. The button is hidden on pages 0 and 4.
                if (binding.viewPager.getCurrentItem() == 1) {
                    String query = searchView.getQuery().toString();
                    searchStation(query);
                } else if (binding.viewPager.getCurrentItem() == 2) {
                    String query = searchView.getQuery().toString();
                    searchBus(query);
                } else if (binding.viewPager.getCurrentItem() == 3) {
                    searchNearby();
                }
                searchView.clearFocus();
            }
        });
        // 프래그먼트
        favoriteFragment = new FavoriteListFragment();
        stationFragment = new StationListFragment();
        busFragment = new BusListFragment();
        aroundFragment = new AroundFragment();
        weatherFragment = new WeatherFragment();
    }

    private void loadBannerAd() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        binding.adView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size comes from the application object and is set before loadAd, since the banner
        // needs a size before it can load.
        adView.setAdSize(appMgr.getAdSize(this));
        adView.loadAd(adRequest);
    }

    /**
     * Asks for permission when it is missing; otherwise starts location updates right away.
     * Permission granted later reaches the fragment through onRequestPermissionsResult.
     */
    private void searchNearby() {
        if (lacksLocationPermission()) {
            requestLocationPermission();
        } else {
            if (aroundFragment != null) {
                aroundFragment.startLocationUpdates();
            }
        }
    }

    /**
     * The fragment receives the trimmed text and an empty second argument, but the saved history
     * keeps the raw text. For example, "  201 " is requested as "201" and stored as "  201 ". The
     * query is still saved when the fragment is not resumed, and blank input only shows a toast.
     */
    private void searchBus(String busRouteText) {
        if (!busRouteText.trim().equals("")) {
            if (busFragment != null && busFragment.isResumed()) {
                busFragment.requestBusRoutes(busRouteText.trim(), "");
            }
            searchView.clearFocus();
            CurrentSearchItem item = new CurrentSearchItem();
            item.setSearchType("bus");
            item.setSearchText(busRouteText);
            searchRepository.insertCurrentSearch(item);
            updateSearchSuggestions("bus");
        } else {
            Toast.makeText(this, "검색어를 입력해주세요.", Toast.LENGTH_SHORT).show();
            searchView.requestFocus();
        }
    }

    private void searchStation(String stationText) {
        // Trims the text and strips hyphens before checking it. For example, "4-0" becomes "40"
        // and passes the two-character minimum, while "-a-" becomes "a" and is rejected with a
        // toast.
        String query = stationText.trim().replace("-", "");
        if (!query.equals("")) {
            if (query.length() < 2) {
                Toast.makeText(this, "검색어를 두 글자 이상 입력해주세요.", Toast.LENGTH_SHORT).show();
            } else {
                if (stationFragment != null && stationFragment.isResumed()) {
                    stationFragment.requestStations(query);
                }
                searchView.clearFocus();
                CurrentSearchItem item = new CurrentSearchItem();
                item.setSearchType("station");
                // Saves the original text, hyphens included, not the cleaned query sent to the
                // fragment.
                item.setSearchText(stationText);
                searchRepository.insertCurrentSearch(item);
                updateSearchSuggestions("station");
            }
        } else {
            Toast.makeText(this, "검색어를 입력해주세요.", Toast.LENGTH_SHORT).show();
            searchView.requestFocus();
        }
    }

    /**
     * Rebuilds the dropdown from stored searches of one type, keeping the first five rows the
     * cursor returns and deleting the rest from storage. For example, with 7 rows, rows 0 to 4 are
     * shown and rows 5 and 6 are deleted. The cursor must already sit on its first row, because
     * each row is read before moveToNext is called.
     */
    private void updateSearchSuggestions(final String searchType) {
        final SearchView.SearchAutoComplete searchAutoComplete =
                searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setThreshold(0);

        List<String> list = new ArrayList<>();
        Cursor cursor = searchRepository.getCurrentSearchList(searchType);
        int count = cursor.getCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (i < 5) {
                    String item = cursor.getString(cursor.getColumnIndex("search_text"));
                    list.add(item);
                } else {
                    CurrentSearchItem item = new CurrentSearchItem();
                    String searchType2 = cursor.getString(cursor.getColumnIndex("search_type"));
                    String searchText2 = cursor.getString(cursor.getColumnIndex("search_text"));
                    item.setSearchType(searchType2);
                    item.setSearchText(searchText2);
                    searchRepository.deleteCurrentSearch(item);
                }
                cursor.moveToNext();
            }
        }
        // Closed only after every row has been read or deleted, since the deletions use values
        // taken from the cursor.
        cursor.close();

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getApplicationContext(), R.layout.row_auto_complete, list);
        searchAutoComplete.setAdapter(adapter);
        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String searchAutoItem = adapter.getItem(position);
                // Passing true submits the query, which runs onQueryTextSubmit. That repeats the
                // search, saves the text again and rebuilds this list.
                searchView.setQuery(searchAutoItem, true);
            }
        });
    }

    private void setupToolbar() {
        // 도구 모음 설정
        binding.toolbar.setTitle("버스로 ＠ 제주도");
        // Making the toolbar the action bar is what lets onCreateOptionsMenu inflate the search
        // menu into it.
        setSupportActionBar(binding.toolbar);

        // 상태 표시줄 색 변경 (롤 리팝 이상)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * The order of fragmentList fixes the page indices that the floating button, the query
     * listener, the consent dialog and this page listener all test.
     */
    private void setupTabs() {
        // 어댑터 목록 순서에 따라 탭 레이아웃 변경
        ArrayList<androidx.fragment.app.Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(favoriteFragment);
        fragmentList.add(stationFragment);
        fragmentList.add(busFragment);
        fragmentList.add(aroundFragment);
        fragmentList.add(weatherFragment);

        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragmentList);
        binding.viewPager.setAdapter(pagerAdapter);
        // With five pages, an off-screen limit of 4 keeps every page's fragment alive, so
        // switching tabs does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // TabLayout getTabAt = tab position
        binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_favorite);
        binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
        binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
        binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
        binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);

        // 페이지가 바뀔 때 탭 아이콘과 검색 메뉴를 갱신하는 리스너
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_favorite);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);
                    hideSearchMenu();
                    binding.fabMain.hide();

                    // The favorites list is reloaded on every visit, so changes made on other tabs
                    // show up.
                    favoriteFragment.loadFavorites();
                } else if (position == 1) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_station);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);
                    // The search field is expanded but its focus is cleared, so the keyboard does
                    // not open just because the tab changed; the suggestions are loaded for this
                    // tab's search type.
                    if (searchMenuItem != null) {
                        searchMenuItem.setVisible(true);
                        searchView.setIconifiedByDefault(false);
                        searchMenuItem.expandActionView();
                        searchView.setQueryHint("정류소 이름 또는 번호 입력");
                        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                        searchView.clearFocus();
                        updateSearchSuggestions("station");
                    }
                    binding.fabMain.hide();
                    // The button is hidden before its icon is swapped and then shown again, so the
                    // new icon appears with the show animation.
                    binding.fabMain.setImageResource(R.drawable.icon_search_black);
                    binding.fabMain.show();
                } else if (position == 2) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_bus);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);
                    if (searchMenuItem != null) {
                        searchMenuItem.setVisible(true);
                        searchView.setIconifiedByDefault(false);
                        searchMenuItem.expandActionView();
                        searchView.setQueryHint("버스 번호 입력");
                        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                        searchView.clearFocus();
                        updateSearchSuggestions("bus");
                    }
                    binding.fabMain.hide();
                    binding.fabMain.setImageResource(R.drawable.icon_search_black);
                    binding.fabMain.show();
                } else if (position == 3) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_around);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);
                    hideSearchMenu();
                    binding.fabMain.hide();
                    binding.fabMain.setImageResource(R.drawable.icon_refresh);
                    binding.fabMain.show();
                    // 주변 정류소 - 위치정보 수집 동의
                    if (prefs.getBoolean("location_use", false) == true) {
                        searchNearby();
                    } else {
                        showLocationConsentDialog();
                    }
                } else if (position == 4) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_weather);
                    hideSearchMenu();
                    binding.fabMain.hide();
                }
                // Runs for every page, so the keyboard from an earlier search never stays open on
                // the new page.
                appMgr.hideKeyboard(BSRMainActivity.this);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * When the system says a rationale is due, only a toast is shown; otherwise a snackbar offers
     * the app's settings screen. In both cases the permission request with code 100 is then sent,
     * and its result comes back in onRequestPermissionsResult. Nothing happens if the permission
     * is already granted.
     */
    public void requestLocationPermission() {
        // 위치 정보 권한 요청
        if (lacksLocationPermission()) {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, "위치 기능 사용을 위해 권한이 필요합니다.",
                        Toast.LENGTH_LONG).show();
            } else {
                Snackbar snackbar = Snackbar.make(binding.coordinatorLayout,
                        "위치정보 권한 설정이 필요합니다.", Snackbar.LENGTH_LONG);
                snackbar.setAction("설정", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 권한 설정화면
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 0);
                        Toast.makeText(getApplicationContext(),
                                "위치 권한 부여를 해주세요.", Toast.LENGTH_LONG).show();
                    }
                });
                snackbar.show();
            }
            // No permission has been granted yet, request it.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    // SearchView = 사용자의 입력값을 반환
    public String getSearchQuery() {
        // Trims the query but keeps hyphens, unlike the cleaning done in searchStation.
        return searchView.getQuery().toString().trim();
    }

    /**
     * Returns true when ACCESS_FINE_LOCATION is not granted. Every caller treats
     * true as "ask for permission" and false as "start location updates".
     */
    public boolean lacksLocationPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The keyboard is hidden only when a drag begins; flings that settle and idle states leave it
     * alone.
     */
    public void addScrollListener(RecyclerView recyclerView) {
        // Swipe하고 있으면 키보드 표시 안함
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    appMgr.hideKeyboard(BSRMainActivity.this);
                }
            }
        });
    }

    /**
     * Agreeing stores the flag and then asks for permission or starts updates. Declining, or
     * opening the policy screen, stores false and moves the pager to page 2, so leaving page 3
     * again avoids an immediate repeat of the dialog.
     */
    public void showLocationConsentDialog() {
        new AlertDialog.Builder(this)
                .setTitle("위치정보 이용 동의")
                .setMessage("주변 정류소 검색을 위해 사용자의 현재 위치 정보가 필요합니다. 위치정보 이용에 동의하시겠습니까?")
                .setPositiveButton("동의", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the permission check, so a later visit to page 3 calls
                        // searchNearby directly even if the permission is then refused.
                        prefs.putBoolean("location_use", true);
                        if (lacksLocationPermission()) {
                            requestLocationPermission();
                        } else {
                            // Permission has already been granted
                            aroundFragment.startLocationUpdates();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("미동의", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.putBoolean("location_use", false);
                        binding.viewPager.setCurrentItem(2);
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("이용방침", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The policy button stores false and switches tabs before opening the
                        // guide screen, so coming back lands on page 2 rather than re-triggering
                        // consent on page 3.
                        prefs.putBoolean("location_use", false);
                        binding.viewPager.setCurrentItem(2);

                        Intent intent = new Intent(getApplicationContext(),
                                BSRLocationGuideActivity.class);
                        startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the snackbar, and a second press at 1.5 s finishes the
        // activity. A second press at 2.5 s instead finds the flag already reset and starts a new
        // two-second window.
        if (exitPending == false) {
            // A new Timer is made on each first press; it ends its own thread once its task has
            // run, and the cancel action stops the latest one.
            backTimer = new Timer();
            backTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's own thread, not the main thread, and then cancels that
                    // timer so the thread ends.
                    exitPending = false;
                    backTimer.cancel();
                }
            }, 2000);
            exitPending = true;
            Snackbar snackbar = Snackbar.make(binding.coordinatorLayout,
                    "뒤로 버튼을 한번 더 누르면 종료됩니다.", Snackbar.LENGTH_SHORT);
            snackbar.setAction("취소", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling from the snackbar clears the flag at once and stops the pending
                    // reset, so the next press starts over.
                    exitPending = false;
                    if (backTimer != null) {
                        backTimer.cancel();
                    }
                }
            });
            snackbar.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_main);

        // The application context is cast to the app's own application class, which also supplies
        // the data access object used for recent searches.
        appMgr = (CommonAppMgr) getApplicationContext();
        prefs = new SettingsStore(this);
        searchRepository = appMgr.getDataLoader();

        // Order matters: the toolbar must be set before the menu is created, and the fragments
        // must exist before setupTabs puts them in the adapter list.
        setupToolbar();
        initFragments();
        setupTabs();

        // 평가 메시지
        showRateDialog();

        // 배너 광고
        loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 검색 버튼 설정
        getMenuInflater().inflate(R.menu.menu_bsr_main, menu);
        searchMenuItem = menu.findItem(R.id.menu_main_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Visibility follows the page the pager is already on when the menu is created, which may
        // not be page 0 after a restore.
        if (binding.viewPager.getCurrentItem() == 0 ||
                binding.viewPager.getCurrentItem() == 3) {
            searchMenuItem.setVisible(false);
        } else {
            searchMenuItem.setVisible(true);
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // 제출 버튼 누를 때 발생 (예: 키보드 '검색' 눌렀을 때)
                if (binding.viewPager.getCurrentItem() == 1) {
                    searchStation(query);
                } else if (binding.viewPager.getCurrentItem() == 2) {
                    searchBus(query);
                }
                // Returning false leaves the SearchView's default submit handling in place after
                // the search has run.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 메뉴 선택 돼서 실행되는 메소드
        int id = item.getItemId();

        // Only the settings item is handled here; every other item goes to the superclass.
        if (id == R.id.menu_main_settings) {
            Intent intent = new Intent(this, BSRSettingsActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the hour reported by the application object each time the screen pauses.
        prefs.putString("main_pause_time", appMgr.getCurrentHour());
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100, used by requestLocationPermission, is handled. grantResults can
        // be empty when the request is interrupted, so its length is checked before reading the
        // first entry.
        if (requestCode == 100) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppLog.logVerbose("busro", "권한 획득");
                aroundFragment.startLocationUpdates();
            } else {
                AppLog.logVerbose("busro", "거부");
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Replaces the instances made in onCreate with the fragments the manager restored, so
        // later calls such as loadFavorites and startLocationUpdates reach the fragments actually
        // attached. The keys match those written in onSaveInstanceState.
        favoriteFragment = (FavoriteListFragment) getSupportFragmentManager()
                .getFragment(savedInstanceState, "fm_favorite_list");

        stationFragment = (StationListFragment) getSupportFragmentManager()
                .getFragment(savedInstanceState, "fm_station_list");

        busFragment = (BusListFragment) getSupportFragmentManager()
                .getFragment(savedInstanceState, "fm_bus_list");

        aroundFragment = (AroundFragment) getSupportFragmentManager()
                .getFragment(savedInstanceState, "fm_around_list");

        weatherFragment = (WeatherFragment) getSupportFragmentManager()
                .getFragment(savedInstanceState, "fm_weather");
    }

    /**
     * Only fragments that are added are stored. The keys must match those read back in
     * onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (favoriteFragment != null && favoriteFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "fm_favorite_list", favoriteFragment);

        if (stationFragment != null && stationFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "fm_station_list", stationFragment);

        if (busFragment != null && busFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "fm_bus_list", busFragment);

        if (aroundFragment != null && aroundFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "fm_around_list", aroundFragment);

        if (weatherFragment != null && weatherFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "fm_weather", weatherFragment);
    }
}
