/*
 * Shows the ads settings screen. After inflating the layout it wires the floating action button
 * and the activation and deactivation containers to their click handlers, each of which receives
 * this activity.
 */
package com.quatazo.asafargp;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.db.PrefsHelper;
import app.handlers.ClickHandler2;
import app.handlers.NavClickListener;
import app.handlers.ViewClickListener;

public class AdsSetting extends AppCompatActivity {

    public static final int ADS_OFF_STATE = 0;
    public final AdsSetting activity = this;
    public final PrefsHelper settingsHelper = new PrefsHelper();
    public LinearLayout activationContainer;
    public LinearLayout deactivationContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ads_setting);
        FloatingActionButton fab = (FloatingActionButton)this.findViewById(R.id.ads_setting_fab);
        // Handler classes differ in argument order: some take the activity first, others the 0
        // first.
        fab.setOnClickListener(new NavClickListener(this, 0));
        // Stored in fields rather than locals, so they stay reachable after onCreate returns.
        this.activationContainer = (LinearLayout)this.findViewById(R.id.ads_setting_activation_container);
        this.deactivationContainer = (LinearLayout)this.findViewById(R.id.ads_setting_deactivation_container);
        this.activationContainer.setOnClickListener(new ViewClickListener(this, 0));
        this.deactivationContainer.setOnClickListener(new ClickHandler2(0, this));
    }
}
