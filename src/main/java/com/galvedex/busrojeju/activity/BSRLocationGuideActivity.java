/*
 * Shows the location guide layout as a screen whose only action is closing it. The bound close
 * button is wired to this activity, and its click finishes it.
 */
package com.galvedex.busrojeju.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.binding.CloseButtonBaseBinding;

public class BSRLocationGuideActivity extends AppCompatActivity implements View.OnClickListener {
    private CloseButtonBaseBinding binding;

    private void initViews() {
        binding.closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This relies on the bound closeButton having the id ib_close; a click with any other id
        // does nothing.
        if (v.getId() == R.id.ib_close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_location_guide);


        initViews();
    }
}
