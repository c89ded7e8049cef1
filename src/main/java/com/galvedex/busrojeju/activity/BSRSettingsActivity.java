/*
 * Settings screen. It mirrors two boolean preferences, "air_info_use" and "location_use", onto
 * switches and writes each switch's new state back when it is clicked. Buttons start share,
 * store-listing and publisher-search intents, and another opens the location guide screen. The
 * screen also shows a banner ad and the app's version name, and it may start the in-app review
 * flow. onCreate sets binding, app and prefs before calling any helper, because every helper reads
 * those fields.
 */
package com.galvedex.busrojeju.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.binding.ActivityBsrSettingsBinding;
import com.galvedex.busrojeju.util.DateUtil;
import com.galvedex.busrojeju.util.SettingsStore;

public class BSRSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate by DataBindingUtil; every helper and click branch dereferences it, so none
     * may run before setContentView.
     */
    private ActivityBsrSettingsBinding binding;
    private CommonAppMgr app;
    private SettingsStore prefs;

    private void initViews() {
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed as the
        // action bar on the line before; the up arrow it enables is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("설정");

        // All six views share the single onClick, which branches on view id, so a new clickable
        // view needs both a listener here and a branch there.
        binding.btnRecommend.setOnClickListener(this);
        binding.btnEvaluate.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);
        binding.swAirInfo.setOnClickListener(this);
        binding.swUseLocation.setOnClickListener(this);
        binding.btnLocationDetail.setOnClickListener(this);
    }

    private void loadBannerAd() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        binding.adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = app.getAdSize(this);
        // AdView requires its size to be set before loadAd is called, so these two calls must stay
        // in this order; the size comes from app.getAdSize.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Two asynchronous steps: requestReviewFlow obtains a ReviewInfo, and only if that succeeds is
     * launchReviewFlow started with this activity. Neither step's outcome is acted on, so a
     * failure at either step changes nothing on screen or in prefs.
     */
    private void requestInAppReview() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(BSRSettingsActivity.this, reviewInfo);
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }
                    });
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    });
                }
            }
        });
        request.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    private void loadAirInfoSwitch() {
        // A missing key counts as on, so the switch starts checked until the user turns it off.
        boolean airInfoUse = prefs.getBoolean("air_info_use", true);
        binding.swAirInfo.setChecked(airInfoUse);
    }

    private void loadLocationSwitch() {
        // A missing key counts as off, so location use stays off until the user turns it on.
        boolean locationUse = prefs.getBoolean("location_use", false);
        binding.swUseLocation.setChecked(locationUse);
    }

    // Asks for a review once more than 7 days have passed since the last check.
    private void requestReviewIfDue() {
        // With no stored date, the install date is the baseline, so the first prompt comes after
        // more than 7 days from install. For example, 8 days gives 8 > 7 and prompts, while
        // exactly 7 days waits.
        String lastCheck = prefs.getString("review_check_date", DateUtil.getInstallDate(this));
        long daysSinceCheck = DateUtil.daysSince(lastCheck);
        if (daysSinceCheck > 7) {
            requestInAppReview();
            // Today is stored as soon as the request starts, whatever the asynchronous result, so
            // the next prompt waits for more than 7 days again.
            prefs.putString("review_check_date", DateUtil.getToday());
        }
    }

    /**
     * Reads versionName from this app's own package info; if the lookup throws
     * NameNotFoundException, the error is only logged and tvVersion keeps its layout text.
     */
    public void showAppVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            binding.tvVersion.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The share text is built from string resources plus a store URL ending in this package
        // name; createChooser makes the user pick a target app each time.
        if (id == R.id.btn_recommend) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
            String subText = getString(R.string.recommend_message_title) + " [" + getString(R.string.app_name) + "] - " + getString(R.string.recommend_app_name);
            String mainText = getString(R.string.recommend_download_title) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subText);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mainText);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.recommend_popup_title)));
        } else if (id == R.id.btn_evaluate) {
            // Tries the market: scheme first; the catch below falls back to the https listing when
            // no activity can handle it.
            String strEVLUrl = "market://details?id=" + getPackageName();
            Intent evlIntent = new Intent(Intent.ACTION_VIEW);
            evlIntent.setData(Uri.parse(strEVLUrl));
            try {
                startActivity(evlIntent);
            } catch (ActivityNotFoundException e) {
                // Without the store app the listing opens as a web page, as for btn_more.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.btn_more) {
            // Same fallback as the rating button, with FLAG_ACTIVITY_NEW_TASK added on the web
            // intent; any other exception is logged and nothing opens.
            try {
                Intent moreIntent = new Intent(Intent.ACTION_VIEW);
                moreIntent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
                startActivity(moreIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExamplePublisher"));
                moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(moreIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.sw_air_info) {
            // The switch has already toggled by the time its click listener runs, so isChecked
            // gives the new state, which is stored and then confirmed by a toast.
            if (binding.swAirInfo.isChecked()) {
                prefs.putBoolean("air_info_use", true);
                Toast.makeText(this, "대기오염 정보를 표시합니다.", Toast.LENGTH_SHORT).show();
            } else {
                prefs.putBoolean("air_info_use", false);
                Toast.makeText(this, "대기오염 정보를 표시하지 않습니다.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.sw_use_location) {
            if (binding.swUseLocation.isChecked()) {
                prefs.putBoolean("location_use", true);
                Toast.makeText(this, "위치정보를 사용합니다.", Toast.LENGTH_SHORT).show();
            } else {
                prefs.putBoolean("location_use", false);
                Toast.makeText(this, "위치정보를 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_location_detail) {
            startActivity(new Intent(this, BSRLocationGuideActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_settings);
        app = (CommonAppMgr) getApplicationContext();
        prefs = new SettingsStore(this);

        // Helpers run only after binding, app and prefs are assigned; the review check comes last,
        // after the screen is filled.
        initViews();
        loadBannerAd();
        showAppVersion();
        loadAirInfoSwitch();
        loadLocationSwitch();

        requestReviewIfDue();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
