/*
 * Handles button clicks for many screens through one listener. onClick switches on the kind fixed
 * at construction and casts target to the screen type that kind expects, so a mismatched pair
 * throws ClassCastException on the first click. Each branch works only through public fields and
 * methods of its screen. Several branches also write static fields of screen classes, which the
 * next opened screen or a delayed search reads later. Kinds 0 to 13 have their own cases, and
 * every other value, including negatives, falls to the ClearableInput branch.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quatazo.asafargp.AdsSetting;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.equivalent.EquivSelnoNiaImageDisplayer;
import com.quatazo.asafargp.interac.Interaction_info;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.interac.Interaction_subst_displayer;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.sbatc.SearchByATC2;
import com.quatazo.asafargp.sbatc.SearchByATC4;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbctp.SearchByCTP4;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;
import com.quatazo.asafargp.sbname.SBName;
import com.quatazo.asafargp.subscription.Subscription;
import com.quatazo.offline.OfflineLite;

import app.inputlayout.ClearableInput;

import java.util.Calendar;
import java.util.Objects;

// One click listener shared by several screens; kind selects the action and target is the screen.
public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 13 map to specific screens, and any other value
     * is handled as a ClearableInput clear.
     */
    public final int kind;
    /**
     * Its runtime type must match what the kind's branch casts to, or onClick fails with
     * ClassCastException.
     */
    public final Object target;

    public ClickHandler2(int type, Object obj) {
        this.kind = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                AdsSetting self = (AdsSetting) target;
                AdsSetting appContext = self.activity;
                // Saves "0" as the ads state through the screen's settings helper, with the
                // screen's activity as context, then shows a short confirmation toast.
                self.settingsHelper.setAdsState(appContext, "0");
                Toast.makeText(appContext, "Pub désactivée", Toast.LENGTH_SHORT).show();
                break;

            }

            case 1: {
                DrugLL screen = (DrugLL) target;
                // Works as a toggle: an open menu is closed through closeMenu. Otherwise the flag
                // is set before the animations start, so the next tap takes the closing path.
                if (screen.menuOpen) {
                    screen.closeMenu();
                } else {
                    screen.menuOpen = true;
                    // The slide distance is the titles panel's current width. getWidth is 0 before
                    // layout, so a tap before the first layout moves nothing.
                    int menuWidth = screen.menuTitles.getWidth();

                    // Container, background and titles all shift right by the same width over the
                    // same duration, so they move as one block. Each setListener(null) drops any
                    // listener left on that view's animator by an earlier animation.
                    screen.menuHambContainer.animate().translationX((float) menuWidth)
                            .setDuration(DrugLL.menuSlideOpenDuration).setListener(null);

                    screen.menuHambContainer.animate().alpha(1f)
                            .setDuration(DrugLL.menuSlideOpenDuration).setListener(null);

                    // Fades out the outer bars and turns the two middle bars to +45 and -45
                    // degrees, so they cross while the menu opens.
                    screen.menuHambTop.animate().alpha(0f)
                            .setDuration(DrugLL.menuSlideOpenDuration).setListener(null);
                    screen.menuHambBottom.animate().alpha(0f)
                            .setDuration(DrugLL.menuSlideOpenDuration).setListener(null);
                    screen.menuHambMiddleA.animate().rotation(45f)
                            .setDuration(DrugLL.menuSlideOpenDuration).setListener(null);
                    screen.menuHambMiddleB.animate().rotation(-45f)
                            .setDuration(DrugLL.menuSlideOpenDuration).setListener(null);

                    screen.menuBg.animate().translationX((float) menuWidth)
                            .setDuration(DrugLL.menuSlideOpenDuration).setListener(null);

                    screen.menuTitles.animate().translationX((float) menuWidth)
                            .setDuration(DrugLL.menuSlideOpenDuration).setListener(null);
                }
                break;
            }

            case 2: {
                EquivSelnoNia page = (EquivSelnoNia) target;
                // The image screen gets its state through fields set before startActivity, and the
                // Intent carries no extras. The title and three count values are copied from
                // EquivSelnoNia statics. Only the group goes on the page's own imageDisplayer
                // instance, set from drugId.
                EquivSelnoNiaImageDisplayer.pageTitle = EquivSelnoNia.drugName;
                page.imageDisplayer.imageGroup = page.drugId;
                EquivSelnoNiaImageDisplayer.countGroupOne = EquivSelnoNia.imageModeExt;
                EquivSelnoNiaImageDisplayer.countGroupTwo = EquivSelnoNia.imageModeInt;
                EquivSelnoNiaImageDisplayer.countGroupThree = EquivSelnoNia.pillMode;
                // Every open starts from the fixed page key "x1".
                EquivSelnoNiaImageDisplayer.initialPageKey = "x1";
                Intent intent = new Intent(page.self, EquivSelnoNiaImageDisplayer.class);
                page.self.startActivity(intent);
                break;
            }

            case 3: {
                Interaction_subst page = (Interaction_subst) target;
                Log.d("Interaction_subst", "clearInteracSubstSearchField: ");
                // Empties the search field and returns focus to it so typing can resume at once.
                page.nameInput.setText("");
                page.nameInput.requestFocus();
                break;
            }

            case 4: {
                Interaction_subst_displayer page = (Interaction_subst_displayer) target;
                Intent intent = new Intent(page.self, Interaction_info.class);
                // Interaction_info receives "topPage" under the "scrollTo" key. The Intent is
                // built with page.self as context but started from page itself.
                intent.putExtra("scrollTo", "topPage");
                page.startActivity(intent);
                break;
            }

            case 5: {
                MyDocs self = (MyDocs) target;
                self.showRcpTab();
                break;
            }

            case 6: {
                SearchByATC2 self = (SearchByATC2) target;
                // Swaps the tip for its choices: the options container appears and the clear
                // button is hidden.
                self.bottomTipOptionsContainer.setVisibility(View.VISIBLE);
                self.clearBottomTip.setVisibility(View.GONE);
                break;
            }

            case 7: {
                SearchByATC4 self = (SearchByATC4) target;
                SearchByATC4 appContext = self.activity;
                // Clears the stored ATC settings, then hides both the tip and its options in the
                // same click.
                self.settingsHelper.clearAtcSettings(appContext);
                self.bottomTipContainer.setVisibility(View.GONE);
                self.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;
            }

            case 8: {
                SearchByATC5showDrugBank self = (SearchByATC5showDrugBank) target;
                String message = self.activity.getResources().getString(R.string.explain_mass_av);
                Toast toast = Toast.makeText(self.activity, message, Toast.LENGTH_LONG);
                // The toast is long, anchored bottom-centre and raised 150 pixels by the y offset
                // so it sits above the bottom edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                toast.show();
                break;
            }

            case 9: {
                SearchByCTP4 self = (SearchByCTP4) target;
                SearchByCTP4 appContext = self.activity;
                // Enables CTP by storing "1", then stores only today's day of month from the "dd"
                // pattern. For example, the 7th is stored as "07", and no month or year is kept.
                self.ctpHelper.setCtpEnabled(appContext, "1");
                String dayText = (String) DateFormat.format("dd", Calendar.getInstance().getTime());
                self.ctpHelper.setCtpDate(appContext, dayText);
                self.bottomTipContainer.setVisibility(View.GONE);
                self.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;
            }

            case 10: {
                SearchByDCIshowMedics page = (SearchByDCIshowMedics) target;
                // An empty filterMode goes with allFilterButton. The middle button gets the
                // selected drawable and style, and the start and end buttons get the unselected
                // ones.
                SearchByDCIshowMedics.filterMode = "";
                SearchByDCIshowMedics appContext = page.activity;
                SearchByDCIshowMedics pageContext = page.activity;
                page.plainFilterButton.setBackgroundResource(R.drawable.sbdci_start_filter_button_unselected);
                page.plainFilterButton.setTextAppearance(appContext, R.style.sbDCI_filter_unselected);
                page.allFilterButton.setBackgroundResource(R.drawable.sbdci_middle_filter_button_selected);
                page.allFilterButton.setTextAppearance(pageContext, R.style.sbDCI_filter_selected);
                page.combinedFilterButton.setBackgroundResource(R.drawable.sbdci_end_filter_button_unselected);
                page.combinedFilterButton.setTextAppearance(pageContext, R.style.sbDCI_filter_unselected);
                // Both no-result texts are hidden so a message from the previous filter does not
                // linger. applyFilter runs last so it reads the new static mode and button state.
                page.noCombinedText.setVisibility(View.GONE);
                page.noSimpleText.setVisibility(View.GONE);
                page.applyFilter();
                break;
            }

            case 11: {
                SBName self = (SBName) target;
                // Mode 2 is paired with the middle button being marked selected below.
                SBName.searchMode = 2;
                SBName appContext = self.context;
                self.filterStartButton.setBackgroundResource(R.drawable.sbn_start_filter_button_unselected);
                self.filterStartButton.setTextAppearance(appContext, R.style.SBN_filter_unselected);
                self.filterMiddleButton.setBackgroundResource(R.drawable.sbn_middle_filter_button_selected);
                self.filterMiddleButton.setTextAppearance(appContext, R.style.SBN_filter_selected);
                self.filterEndButton.setBackgroundResource(R.drawable.sbn_end_filter_button_unselected);
                self.filterEndButton.setTextAppearance(appContext, R.style.SBN_filter_unselected);
                self.hideResults();
                self.noDrugsText.setVisibility(View.GONE);
                String currentText = Objects.requireNonNull(self.drugNameField.getText()).toString();
                // The spinner shows only when the trimmed text has at least 3 characters. For
                // example, " ab " trims to 2 and shows no spinner, but the search is still
                // rescheduled below.
                if (currentText.trim().length() >= 3) {
                    self.searchProgressLayout.setVisibility(View.VISIBLE);
                }
                // Removing pending callbacks first keeps at most one searchRunnable queued, so
                // repeated taps restart the wait. postDelayed reads searchDelayMicro as
                // milliseconds after the long cast.
                self.handler.removeCallbacks(self.searchRunnable);
                self.handler.postDelayed(self.searchRunnable, (long) SBName.searchDelayMicro);
                // The keyboard is hidden only when the field holds some non-whitespace text.
                // requireNonNull throws if getText ever returns null.
                if (Objects.requireNonNull(self.drugNameField.getText()).toString().trim().length() != 0) {
                    self.hideKeyboard();
                }
                break;
            }

            case 12: {
                Subscription self = (Subscription) target;
                // Opens the URL_refund string resource with ACTION_VIEW in whichever app handles
                // that link.
                String url = self.getResources().getString(R.string.URL_refund);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                self.startActivity(intent);
                break;
            }

            case 13: {
                OfflineLite self = (OfflineLite) target;
                // Mode 1 is paired with the start button being selected. Both contexts come from
                // the static OfflineLite.instance, not from self.
                OfflineLite.searchMode = 1;
                OfflineLite liteContext = OfflineLite.instance;
                OfflineLite liteContext2 = OfflineLite.instance;
                self.nameStartButton.setBackgroundResource(R.drawable.offline_lite_start_filter_button_selected);
                self.nameStartButton.setTextAppearance(liteContext, R.style.OfflineLite_filter_selected);
                self.nameMiddleButton.setBackgroundResource(R.drawable.offline_lite_middle_filter_button_unselected);
                self.nameMiddleButton.setTextAppearance(liteContext2, R.style.OfflineLite_filter_unselected);
                self.resetNameEndFilter();
                // The minimum length is set to 2 before the query is normalized, and the check
                // below reads the normalized searchQuery.
                OfflineLite.searchField.setMinCharacters(2);
                OfflineLite.normalizeSearchQuery();
                // With 2 or more characters, the progress shows and old results, the empty notice
                // and the keyboard are hidden. Shorter queries skip this block, but the filter is
                // still posted.
                if (OfflineLite.searchQuery.length() >= 2) {
                    self.showProgress();
                    self.hideResults();
                    self.hideNoDrugs();
                    self.hideKeyboard();
                }
                // Keeps a single pending filterListener. The 1 ms delay makes it run on a later
                // pass of the handler's queue, after this click returns.
                self.handler.removeCallbacks(self.filterListener);
                self.handler.postDelayed(self.filterListener, 1L);
                break;
            }
            default: {
                ClearableInput self = (ClearableInput) target;
                // A null editText skips both clearing and resetState. A null Editable only skips
                // clear, and resetState still runs.
                EditText inputField = self.editText;
                if (inputField != null) {
                    Editable textData = inputField.getText();
                    if (textData != null) {
                        textData.clear();
                    }
                    self.resetState();
                }
                break;
            }
        }
    }
}
