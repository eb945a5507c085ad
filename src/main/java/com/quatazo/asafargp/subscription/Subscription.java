package com.quatazo.asafargp.subscription;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatazo.asafargp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import actions.SubscribeClickListener;
import app.handlers.DispatchClickListener;
import app.handlers.NavClickListener;
import app.handlers.ViewClickListener;
import app.handlers.ClickHandler2;

/**Subscribe page**/

public class Subscription extends AppCompatActivity {
    /**Fields**/
    public FloatingActionButton fabSubscribe;

    /**
     * Public view fields stay null until onCreate has assigned them from the layout.
     */
    public LinearLayout twelveMonthContainer, sixMonthContainer;
    public TextView twelveMonthPriceLeft, twelveMonthPriceRight, twelveMonthTrialPeriod, sixMonthPriceLeft, sixMonthPriceRight, sixMonthTrialPeriod;
    public Button subscribeButton;
    public TextView reimbursementPolicy, termsOfUseText; //TextViews pointing to the reimbursement policy and the terms of use of the subscription

    public static final int DEFAULT_VALUE = 0;


    /**
     * Declared final, so subclasses cannot replace this setup. The views are looked up and given
     * listeners once, each time the activity is created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first. Activity throws SuperNotCalledException if super.onCreate is skipped.
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, because the views only exist once this layout is
        // inflated.
        setContentView(R.layout.activity_subscribe);

        // findViewById returns null if an id is missing from activity_subscribe. The
        // setOnClickListener calls below would then throw a NullPointerException.
        fabSubscribe = findViewById(R.id.subsc_fab);

        //Linearlayout containing the twelve and six month subscription's pricings
        twelveMonthContainer = findViewById(R.id.subsc_12m_container);
        sixMonthContainer = findViewById(R.id.subsc_6m_container);

        //a. twelve month subscription
        twelveMonthPriceLeft =findViewById(R.id.subsc_12m_price_left);
        twelveMonthPriceRight = findViewById(R.id.subsc_12m_price_right);
        twelveMonthTrialPeriod = findViewById(R.id.subsc_12m_trial_period);

        //b. six month subscription
        sixMonthPriceLeft = findViewById(R.id.subsc_6m_price_left);
        sixMonthPriceRight = findViewById(R.id.subsc_6m_price_right);
        sixMonthTrialPeriod = findViewById(R.id.subsc_6m_trial_period);


        //Subscribe button
        subscribeButton = findViewById(R.id.subscribe_button);

        //Reimbursement politics and policy
        reimbursementPolicy = findViewById(R.id.subsc_polit_remb);

        //Terms of use of the subscription
        termsOfUseText = findViewById(R.id.subsc_cgu);


        /** Twelve month pricing container **/
        twelveMonthContainer.setOnClickListener(new DispatchClickListener(8, Subscription.this));

        /** Six month pricing container **/
        sixMonthContainer.setOnClickListener(new NavClickListener(Subscription.this, 9));

        /** Terms of use textview **/
        termsOfUseText.setOnClickListener(new ViewClickListener(Subscription.this, 11));

        /** Reimbursement politics and policy textview  **/
        reimbursementPolicy.setOnClickListener(new ClickHandler2(12, Subscription.this));


        /** The subscribe button and floating button**/
        subscribeButton.setOnClickListener(new SubscribeClickListener());

        //Fab
        fabSubscribe.setOnClickListener(new SubscribeClickListener());

    }
}
