/*
 * Shows the about screen, with HTML-formatted about and rights text, two link labels, and mail,
 * privacy and terms buttons. onCreate copies four URLs from string resources into static fields.
 * It also attaches a separate handler class to each clickable view, each built with 0 and this
 * activity. The shared options menu hides its own About entry and opens the matching screen for
 * every other known item, passing unknown ids to the superclass.
 */
package com.quatazo.asafargp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import app.handlers.ClickActionListener;
import app.handlers.ClickActionListenerAlt;
import app.handlers.ClickHandler;
import app.handlers.DispatchClickListener;
import app.handlers.ViewClickHandler;

import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;

public class AboutAsafar extends AppCompatActivity {
    /**
     * Refers to this activity; assigned in onCreate and used as the context in mailto.
     */
    public AboutAsafar activity;
    public TextView aboutTextView;
    public TextView allRightsView;
    /**
     * Class-level fields, overwritten from string resources on each onCreate, so they stay null
     * until an AboutAsafar has been created.
     */
    public static String asafarUrl;
    public static String dawa2iUrl;
    public static String privacyUrl;
    public static String termsUrl;

    /**
     * Builds a SENDTO intent with a mailto: URI for the contact address and lets the user pick an
     * app through a chooser. A launch failure is shown as a toast with the exception message. It
     * relies on onCreate having set the activity field.
     */
    public void mailto(View view) {
        String to = this.activity.getResources().getString(R.string.contact_mail);
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:" + to));
        try {
            this.startActivity(Intent.createChooser(intent, "Send Email.."));
        } catch (Exception e) {
            Toast.makeText(this.activity, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about_asafar);
        // Must be set before any click arrives, since mailto dereferences this field.
        this.activity = this;
        this.aboutTextView = (TextView)this.findViewById(R.id.about_text);
        this.allRightsView = (TextView)this.findViewById(R.id.allrights);
        TextView asafarLinkTV = (TextView)this.findViewById(R.id.about_goto_link_asafar);
        TextView dawa2iLinkTV = (TextView)this.findViewById(R.id.about_goto_link_dawa2i);
        Button mailUs = (Button)this.findViewById(R.id.aboutBttnMailUs);
        Button privacy = (Button)this.findViewById(R.id.aboutBttnPrivacy);
        Button terms = (Button)this.findViewById(R.id.aboutBttnTermsUse);
        asafarUrl = this.getResources().getString(R.string.URL_asafar);
        dawa2iUrl = this.getResources().getString(R.string.URL_dawa2i);
        privacyUrl = this.getResources().getString(R.string.URL_privacy);
        termsUrl = this.getResources().getString(R.string.URL_terms);
        // Html.fromHtml turns the markup stored in the string resources into styled text.
        this.aboutTextView.setText(Html.fromHtml(this.getString(R.string.about_text)));
        this.allRightsView.setText(Html.fromHtml(this.getString(R.string.about_rights)));
        mailUs.setOnClickListener(new ViewClickHandler(0, this));
        privacy.setOnClickListener(new ClickHandler(0, this));
        terms.setOnClickListener(new ClickActionListenerAlt(0, this));
        asafarLinkTV.setOnClickListener(new ClickActionListener(0, this));
        dawa2iLinkTV.setOnClickListener(new DispatchClickListener(0, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_global, menu);
        // setOptionalIconsVisible exists only on MenuBuilder, so icon display and hiding the About
        // item happen only when the menu is that type.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder)menu;
            m.setOptionalIconsVisible(true);
            m.findItem(R.id.menuBttnGoAbout).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Starts MainActivity without finishing this one.
     */
    public void gotoHome(View v) {
        this.startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each known id maps to one target screen; the About id is still handled even though its
        // item is hidden here.
        switch(item.getItemId()) {
            case R.id.menuBttnGoAbout:
                intent = new Intent(this, AboutAsafar.class);
                break;
            case R.id.menuBttnGoAntiDoping:
                intent = new Intent(this, DopingGuide.class);
                break;
            case R.id.menuBttnGoGPD:
                intent = new Intent(this, GPD.class);
                break;
            case R.id.menuBttnGoHome:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.menuBttnGoIdentif:
                intent = new Intent(this, SearchByFCP.class);
                break;
            case R.id.menuBttnGoInteracSubst:
                intent = new Intent(this, Interaction_subst.class);
                break;
            case R.id.menuBttnGoMYA:
                intent = new Intent(this, MYA.class);
                break;
            case R.id.menuBttnGoSBatc:
                intent = new Intent(this, SearchByATC1.class);
                break;
            case R.id.menuBttnGoSBctp:
                intent = new Intent(this, SearchByCTP1.class);
                break;
            case R.id.menuBttnGoSBdci:
                intent = new Intent(this, SearchByDCI.class);
                break;
            case R.id.menuBttnGoSBlabo:
                intent = new Intent(this, SearchByLabo.class);
                break;
            case R.id.menuBttnGoSBname:
                intent = new Intent(this, SBName.class);
                break;
            case R.id.menuCimBttnGoCIM:
                intent = new Intent(this, CimChapter.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Launches without finishing, so each choice adds a screen to the back stack.
        this.startActivity(intent);
        return true;
    }
}
