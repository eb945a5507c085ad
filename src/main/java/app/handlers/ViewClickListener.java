/*
 * Handles clicks for many activities through one class: the mode, fixed at construction, selects a
 * branch that casts target to one specific activity type and acts on its fields. The branches save
 * preferences, start activities, show toasts, schedule handler tasks, restyle filter buttons and
 * restart searches. A target whose class does not match its mode makes the cast throw
 * ClassCastException at click time. Modes 0 to 11 are explicit, and any other value runs the
 * OfflineLite branch.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.AdsSetting;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.sbatc.SearchByATC4;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbctp.SearchByCTP4;
import com.quatazo.asafargp.sbctp.SearchByCTP6;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;
import com.quatazo.asafargp.sbname.SBName;
import com.quatazo.asafargp.subscription.Subscription;
import com.quatazo.offline.OfflineLite;

import app.db.PrefsHelper;

import java.util.Calendar;
import java.util.Objects;

/**
 * Écouteur de clic partagé par plusieurs activités ;
 * le mode choisit l'action à exécuter sur l'activité cible.
 */
public final class ViewClickListener implements View.OnClickListener {

  public final int mode;
  public final AppCompatActivity target;

  public ViewClickListener(
      final AppCompatActivity target,
      final int mode
  )
  {
    super();

    this.mode = mode;
    this.target = target;
  }

  @Override
  public void onClick(final View view)
  {
    switch ( mode )
    {
      case 0 :{
        final AdsSetting o = (AdsSetting) target;
        final AdsSetting mActivity = o.activity;

        // The flag is written through the activity's own activity field, then confirmed with a
        // short toast.
        PrefsHelper.saveActivateAdsSetting( mActivity, "1" );
        Toast.makeText( mActivity, "Pub activée", Toast.LENGTH_SHORT ).show();
        break;
      }

      case 1 :{
        final MainActivity o = (MainActivity) target;

        // The intent uses o.activity as its context but is launched from o itself.
        o.startActivity( new Intent( o.activity, AboutAsafar.class ) );
        break;
      }

      case 2 :{
        final CimChapter o = (CimChapter) target;

        o.searchField.setText("");
        o.searchField.requestFocus();
        break;
      }

      case 3 :{
        final EquivSelnoNia o = (EquivSelnoNia) target;

        // Removing each callback before posting keeps repeated clicks from queuing duplicates; the
        // description task runs on the next pass of the message loop and the info task 1200 ms
        // later.
        o.uiHandler.removeCallbacks(o.pkDescriptionTask);
        o.uiHandler.postDelayed(o.pkDescriptionTask, 0L);
        o.uiHandler.removeCallbacks(o.showInfoTask);
        o.uiHandler.postDelayed(o.showInfoTask, 1200L);

        break;
      }

      case 4 :{
        final SearchByATC4 o = (SearchByATC4) target;
        final SearchByATC4 mActivity = o.activity;
        // The "dd" pattern gives the two-digit day of month, so the 5th becomes "05"; it is stored
        // next to the activation flag.
        final String DateOfDay =
            (String) DateFormat.format( "dd", Calendar.getInstance().getTime() );

        PrefsHelper.saveActivateSBATC4Prefs( mActivity, "1" );
        PrefsHelper.saveDayOfSBATC4(
            mActivity,
            DateOfDay
        );

        o.bottomTipContainer.setVisibility( View.GONE );
        o.bottomTipOptionsContainer.setVisibility( View.GONE );
        break;
      }

      case 5 :{
        final SearchByATC5showDrugBank o = (SearchByATC5showDrugBank) target;
        final AppCompatActivity mActivity = o.activity;

        Toast toast = Toast.makeText(
            mActivity,
            mActivity.getResources().getString( R.string.explain_inchi ),
            Toast.LENGTH_LONG
        );
        // The toast is centred horizontally at the bottom and raised 150 pixels from the bottom
        // edge.
        toast.setGravity( Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 150 );
        toast.show();

        break;
      }

      case 6 :{
        final SearchByCTP1 o = (SearchByCTP1) target;

        o.startSearchIfValid();

        // The search starts first either way; the keyboard is hidden only when some view holds
        // focus, because hideSoftInputFromWindow needs that view's window token.
        View currentFocus = o.getCurrentFocus();
        if (currentFocus != null) {
          InputMethodManager imm = (InputMethodManager) o.getSystemService( Activity.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        break;
      }
      case 7 :{
        final SearchByCTP4 o = (SearchByCTP4) target;

        o.bottomTipOptionsContainer.setVisibility( View.VISIBLE );
        o.clearBottomTip.setVisibility( View.GONE );
        break;
      }

      case 8 :{
        final SearchByCTP6 o = (SearchByCTP6) target;
        final SearchByCTP6 mActivity = o.activity;

        PrefsHelper.setActivateDoublonsFix(mActivity);

        o.bottomTipContainer.setVisibility( View.GONE );
        o.bottomTipOptionsContainer.setVisibility( View.GONE );
        break;
      }

      case 9 :{
        final SearchByDCIshowMedics o = (SearchByDCIshowMedics) target;

        // The static filterMode is set before applyFilter so the filter reads the new choice, and
        // the three buttons are restyled so only the first looks selected.
        SearchByDCIshowMedics.filterMode = "1";

        o.plainFilterButton.setBackgroundResource( R.drawable.sbdci_start_filter_button_selected );
        o.plainFilterButton.setTextAppearance( o.activity, R.style.sbDCI_filter_selected );

        o.allFilterButton.setBackgroundResource( R.drawable.sbdci_middle_filter_button_unselected );
        o.allFilterButton.setTextAppearance( o.activity, R.style.sbDCI_filter_unselected );

        o.combinedFilterButton.setBackgroundResource( R.drawable.sbdci_end_filter_button_unselected );
        o.combinedFilterButton.setTextAppearance( o.activity, R.style.sbDCI_filter_unselected );

        o.noCombinedText.setVisibility( View.GONE );
        o.noSimpleText.setVisibility( View.GONE );

        // Mettre la liste à jour.
        o.applyFilter();

        // Signaler que aucun résultat.
        if (SearchByDCIshowMedics.filteredDrugs.size() == 0)
        {
          o.noSimpleText.setVisibility( View.VISIBLE );
        }

        break;
      }

      case 10 :{
        final SBName o = (SBName) target;

        // searchMode is static, so the choice is shared at class level; the buttons are restyled
        // so only the start button appears selected.
        SBName.searchMode = 1;

        o.filterStartButton.setBackgroundResource( R.drawable.sbn_start_filter_button_selected );
        o.filterStartButton.setTextAppearance( o.context, R.style.SBN_filter_selected );

        o.filterMiddleButton.setBackgroundResource( R.drawable.sbn_middle_filter_button_unselected );
        o.filterMiddleButton.setTextAppearance( o.context, R.style.SBN_filter_unselected );

        o.filterEndButton.setBackgroundResource( R.drawable.sbn_end_filter_button_unselected );
        o.filterEndButton.setTextAppearance( o.context, R.style.SBN_filter_unselected );

        // Old results and the no-drugs message are cleared first, so stale output is not shown
        // while the new search waits.
        o.hideResults();
        o.noDrugsText.setVisibility( View.GONE );

        // Progress is shown only for at least 3 trimmed characters, as the search itself needs.
        // requireNonNull throws if the field returns null text.
        if (Objects.requireNonNull(o.drugNameField.getText()).toString().trim().length() >= 3)
        {
          // Animer la progressbar.
          o.searchProgressLayout.setVisibility( View.VISIBLE );
        }

        // Relancer la recherche après le délai.
        o.handler.removeCallbacks( o.searchRunnable );
        o.handler.postDelayed( o.searchRunnable, SBName.searchDelayMicro );

        // Unlike the progress check, any non-empty trimmed text hides the keyboard: "  ab " trims
        // to length 2, so no progress bar appears but the keyboard still closes.
        if (!Objects.requireNonNull(o.drugNameField.getText()).toString().trim().isEmpty())
        {
          o.hideKeyboard();
        }

        break;
      }

      case 11 :{
        final Subscription o = (Subscription) target;

        // The link comes from a string resource and opens in whichever app handles ACTION_VIEW for
        // it; startActivity throws ActivityNotFoundException if none does.
        Uri webpage = Uri.parse( o.getResources().getString( R.string.URL_terms ) );
        Intent intent = new Intent( Intent.ACTION_VIEW, webpage );
        o.startActivity( intent );
        break;
      }

      default :{
        final OfflineLite o = (OfflineLite) target;

        Log.d( "OfflineLite", "clearSBNSearchField: " );
        // searchField is static, so it is reached through the class, while the hide methods are
        // called on the instance.
        OfflineLite.searchField.setText("");
        OfflineLite.searchField.requestFocus();

        o.hideProgress();
        o.hideNoDrugs();
        break;
      }

    }
  }
	
}
