/*
 * Runs the interaction check screen, where the user collects up to five substances. onCreate
 * builds server URLs from string resources into static fields and binds views to listener objects.
 * It also reads the row counts and versions of three tables from DrugDatabase. When all three
 * tables hold rows, it starts an UpdateRunnable in the background, at most once a day and only
 * when online; otherwise it locks the input and shows an upgrade button. The static selectedSubst
 * decides whether refreshResults redraws the chosen substances or updateHintList shows placeholder
 * slots. Edits to the name field are debounced through handler and searchRunnable, and the load
 * and request methods queue JSON requests on RequestQueueHolder's shared queue.
 */
package com.quatazo.asafargp.interac;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.rengwuxian.materialedittext.MaterialEditText;

import contact.ContactHelper;

import network.RequestQueueHolder;

import app.db.DrugDatabase;
import app.db.PrefsHelper;

import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;

import app.handlers.ActivityCallbackListener;
import app.handlers.ClickActionListener;
import app.handlers.ClickActionListenerAlt;
import app.handlers.ClickHandler2;
import app.handlers.DrugListAdapter;
import app.handlers.ScreenCallbacks;
import app.handlers.ViewClickHandler;

import app.ui.listeners.AltMultiClickListener;
import app.ui.listeners.MultiClickListener;

import app.hints.JsonRequest;
import app.hints.DispatchRunnable;
import app.hints.HintListAdapter;
import app.hints.InteracCountListener;
import hints.InteracSubstState;
import app.hints.InteractionListener;
import app.hints.InteractionSubstAdapter;
import app.hints.JsonRequestPrimary;
import app.hints.SaveRowsListener;
import app.hints.UpdateRunnable;

import app.braridor.handlers.ResponseHandler;
import app.braridor.handlers.SearchTaskRunnable;

import app.selnonia.SelnoNiaResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Interaction_subst extends AppCompatActivity {
	public final Interaction_subst activity = this;
	public final PrefsHelper interacHelper = new PrefsHelper();
	public NestedScrollView scrollContainer, noResultContainer;
	public TextView upgradeProgressText;
	public MaterialEditText nameInput;

	/**
	 * Static fields are shared by every instance and survive recreation of the activity within the
	 * process; onCreate rewrites them each time it runs.
	 */
	public static int minSearchLength;
	public static String substVersion, classVersion, jClassSubstVersion, lastUpdateUrl, deletedRecUrl;
	public static String newSubstUrl, newClassUrl, newJClassSubstUrl, checkUrlPrefix, checkUrlPart1, checkUrlPart2, checkUrlPart3, checkUrlSuffix;
	public static final ArrayList allItems = new ArrayList<>();
	/**
	 * Being static, the chosen substances outlive a new activity instance, which is why onCreate
	 * checks its size before deciding what to draw.
	 */
	public static final ArrayList selectedSubst = new ArrayList<>();
	/**
	 * Rebuilt from scratch by every updateHintList call; it holds one label per free slot.
	 */
	public static final ArrayList<String> hintList = new ArrayList<>();
	/**
	 * Each load method sends its request only while the matching flag is false.
	 */
	public static boolean substLoading = false, classLoading = false, jClassLoading = false;
	public Button checkButton, displayButton, seeSubstListButton, upgradeButton;
	public TextView inviteToAdd, inviteFromList, removeAllText;
	public InteractionSubstAdapter analyseAdapter;
	public ImageView clearButton, displayImage;
	public final HttpErrorDialogs volleyQueue = new HttpErrorDialogs();
	public final OfflineDialogs networkChecker = new OfflineDialogs();
	public LinearLayout upgradeProgressContainer, displayContainer;
	/**
	 * Holds today as an eight-digit yyyyMMdd string, the same form stored under
	 * update_interac_subst.
	 */
	public String todayDate = "";
	public ConstraintLayout loadingCheckLayout;
	public ProgressBar upgradeProgressBar;
	public RecyclerView resultRecycler, hintRecycler;
	public HintListAdapter hintAdapter;
	public MenuItem listMenuItem;
	public DrugDatabase updateInfoStore;
	/**
	 * Despite the names, these hold row counts from DrugDatabase.countRows, not times; zero means
	 * the table is empty.
	 */
	public long classUpdateTime, substUpdateTime;
	/**
	 * Created on the thread that builds the activity, and used to delay and cancel the search and
	 * keyboard runnables.
	 */
	public final Handler handler = new Handler();
	public final InteracSubstState interacSubstState = new InteracSubstState();
	public static int closeKeyboardDelay;
	public static int searchDelay;

	public final SearchTaskRunnable hideKeyboardRunnable = new SearchTaskRunnable(this, 1);

	public final DispatchRunnable searchRunnable = new DispatchRunnable(0, this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction_subst);
		Resources resources = getResources();
		String interacSubstrPart = resources.getString(R.string.URL_Deleted_Rec);
		String interacSubst = resources.getString(R.string.URL_Interac_New_Subst);
		String interacClass = resources.getString(R.string.URL_Interac_New_Class);
		String interacJClassSubst = resources.getString(R.string.URL_Interac_New_J_Class_Subst);
		String versionSubstPart2 = resources.getString(R.string.URL_Interac_Subst_LUD);
		String checkLinkPart1 = resources.getString(R.string.URL_Interac_Bw_SubstCheck_prefix);
		String checkLinkPart2 = resources.getString(R.string.URL_Interac_Bw_SubstCheck_p1);
		String checkLinkPart3 = resources.getString(R.string.URL_Interac_Bw_SubstCheck_p2);
		String checkLinkPart4 = resources.getString(R.string.URL_Interac_Bw_SubstCheck_p3);
		String checkLinkPart5 = resources.getString(R.string.URL_Interac_Bw_SubstCheck_suffix);
		// Only the prefix and the single-request URLs get URLroot; checkUrlPart1 to checkUrlSuffix
		// stay relative pieces meant to be joined after checkUrlPrefix.
		deletedRecUrl = resources.getString(R.string.URLroot) + interacSubstrPart;
		newSubstUrl = resources.getString(R.string.URLroot) + interacSubst;
		newClassUrl = resources.getString(R.string.URLroot) + interacClass;
		newJClassSubstUrl = resources.getString(R.string.URLroot) + interacJClassSubst;
		lastUpdateUrl = resources.getString(R.string.URLroot) + versionSubstPart2;
		checkUrlPrefix = resources.getString(R.string.URLroot) + checkLinkPart1;
		checkUrlPart1 = checkLinkPart2;
		checkUrlPart2 = checkLinkPart3;
		checkUrlPart3 = checkLinkPart4;
		checkUrlSuffix = checkLinkPart5;
		nameInput = findViewById(R.id.InteracSubst_enterName);
		clearButton = findViewById(R.id.InteracSubst_clear_search_field);

		removeAllText = findViewById(R.id.InteracSubst_remove_all);
		noResultContainer = findViewById(R.id.llInteracSubst_no_result_container);
		seeSubstListButton = findViewById(R.id.bttnInteracSubst_no_result_see_subst_list);
		upgradeProgressContainer = findViewById(R.id.LLinteracSubst_upgrade_in_progress_text);
		upgradeProgressText = findViewById(R.id.tvInteracSubst_upgrade_in_progress_text);
		scrollContainer = findViewById(R.id.InteracSubst_Scroll);

		inviteToAdd = findViewById(R.id.tvInteracSubstInviteToAdd);
		inviteFromList = findViewById(R.id.tvInteracSubstInviteToAddFromList);
		resultRecycler = findViewById(R.id.rvInteracSubst);
		hintRecycler = findViewById(R.id.rvInteracSubstHint);
		displayContainer = findViewById(R.id.displayInteracContainer);
		displayButton = findViewById(R.id.bttnDisplayInteracSubst);
		checkButton = findViewById(R.id.bttnCheckInteracSubst);
		upgradeButton = findViewById(R.id.bttnInteracSubstUpgrade);
		displayImage = findViewById(R.id.ivDisplayInteracSubst);
		loadingCheckLayout = findViewById(R.id.interaction_loading_check);
		upgradeProgressBar = findViewById(R.id.progressBar_interac_subst_upgrade);
		clearButton.setOnClickListener(new ClickHandler2(3, this));
		removeAllText.setOnClickListener(new MultiClickListener(4, this));
		upgradeButton.setOnClickListener(new AltMultiClickListener(2, this));
		seeSubstListButton.setOnClickListener(new ViewClickHandler(4, this));
		checkButton.setOnClickListener(new ClickActionListener(3, this));
		displayButton.setOnClickListener(new ClickActionListenerAlt(4, this));

		// The delays are in milliseconds, as handed to postDelayed below; minSearchLength comes
		// from the cim resources.
		closeKeyboardDelay = resources.getInteger(R.integer.close_keyboard_delay_long);
		searchDelay = resources.getInteger(R.integer.search_delay_micro);
		minSearchLength = resources.getInteger(R.integer.cim_min_search_length);
		String todayDateInit = DateFormat.format("yyyyMMdd", Calendar.getInstance().getTime()).toString();
		this.todayDate = todayDateInit;
		SharedPreferences pref = this.activity.getSharedPreferences("update_data", Context.MODE_PRIVATE);
		// If no date was ever stored, the fallback cannot match todayDate, so the data counts as
		// not refreshed today.
		String lastUpdateSubst = pref.getString("update_interac_subst", "");
		showInviteToAdd();
		upgradeProgressText.setText(Html.fromHtml(getString(R.string.upgrade_in_progress_invite)));
		this.updateInfoStore = new DrugDatabase(this.activity);
		// These version strings are later appended to the new-record URLs in loadSubst,
		// loadClassList and loadJClassSubst.
		substVersion = DrugDatabase.getLatestUpdate("INTERAC_SUBST");
		classVersion = DrugDatabase.getLatestUpdate("INTERAC_CLASS");
		jClassSubstVersion = DrugDatabase.getLatestUpdate("INTERAC_J_CLASS_SUBST");
		this.substUpdateTime = DrugDatabase.countRows("INTERAC_SUBST");
		this.classUpdateTime = DrugDatabase.countRows("INTERAC_CLASS");
		long classJUpdateTimeInit = DrugDatabase.countRows("INTERAC_J_CLASS_SUBST");

		// If any of the three tables is empty, searching is impossible, so the else branch
		// disables the field and points the user to the upgrade button.
		if (this.substUpdateTime != 0 && this.classUpdateTime != 0 && classJUpdateTimeInit != 0) {
			// data already present: refresh in the background at most once a day
			if (OfflineDialogs.isNetworkAvailable(this.activity) && !lastUpdateSubst.equals(this.todayDate)) {
				// A single-thread executor runs the one UpdateRunnable. shutdown right after
				// execute lets that task finish but accepts nothing more, so the thread can end.
				ExecutorService executorNTasks = Executors.newSingleThreadExecutor();
				// Bound to the main looper and passed to UpdateRunnable, so work posted through it
				// runs on the UI thread.
				Handler mainThreadHandler = new Handler(Looper.getMainLooper());
				executorNTasks.execute(new UpdateRunnable(this, mainThreadHandler));
				executorNTasks.shutdown();
			}
		} else {
			// Hints are hidden as well, because placeholders make no sense while input is
			// disabled.
			hideInviteToAdd();
			upgradeProgressContainer.setVisibility(View.VISIBLE);
			upgradeButton.setVisibility(View.VISIBLE);
			nameInput.setEnabled(false);
			nameInput.setHint(resources.getString(R.string.ET_InteracSubst_hint_upgrade_necessary));
			hintRecycler.setVisibility(View.GONE);
		}

		// A non-empty static selection means the user is coming back, so the full result view is
		// rebuilt instead of only the hints.
		if (selectedSubst.size() > 0) {
			refreshResults();
		} else {
			updateHintList();
		}

		nameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public final void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public final void afterTextChanged(Editable s) {
				// Debounce: each edit cancels the pending search and reposts it, so three quick
				// keystrokes inside searchDelay cause a single search after the last one.
				activity.handler.removeCallbacks(activity.searchRunnable);
				activity.handler.postDelayed(activity.searchRunnable, Interaction_subst.searchDelay);
			}
		});
		scrollContainer.setOnScrollChangeListener(new InteractionListener(this));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_interac_subst, menu);
		// setOptionalIconsVisible exists only on MenuBuilder, hence the check; listMenuItem is
		// only assigned when the menu is one.
		if (menu instanceof MenuBuilder) {
			MenuBuilder menuBuilder = (MenuBuilder) menu;
			menuBuilder.setOptionalIconsVisible(true);
			MenuItem interacSubst = menuBuilder.findItem(R.id.menuInteracBttnGoInteracSubst);
			// The entry leading back to this same screen is hidden.
			interacSubst.setVisible(false);
			this.listMenuItem = menu.findItem(R.id.menuInteracBttnGoInteracSubstList);

			// The substance list screen is useless while the substance table has no rows, so its
			// entry is hidden.
			if (this.substUpdateTime == 0) {
				this.listMenuItem.setVisible(false);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	public final void loadClassList() {
		if (!classLoading) {
			// The stored class version is appended directly to the URL with no separator, so the
			// server receives the version the device already has.
			String url = newClassUrl + classVersion;
			JsonRequest interacClass = new JsonRequest(url, new SelnoNiaResponseHandler(this, 2), new ResponseHandler(this, 2));
			RequestQueueHolder.getInstance().addToRequestQueue(interacClass);
		}
	}

	public final void loadJClassSubst() {
		if (!jClassLoading) {
			String url = newJClassSubstUrl + jClassSubstVersion;
			JsonRequestPrimary interacJCLassSubstReq = new JsonRequestPrimary(url, new InteractionListener(this), new ActivityCallbackListener(this, 2));
			RequestQueueHolder.getInstance().addToRequestQueue(interacJCLassSubstReq);
		}
	}

	public final void loadSubst() {
		if (!substLoading) {
			String url = newSubstUrl + substVersion;
			// This is app.hints.SubstJsonRequest, a different class from the same-named request in
			// this package that requestSubstDetails uses.
			app.hints.SubstJsonRequest request = new app.hints.SubstJsonRequest(url, new ScreenCallbacks(this, 3), new InteracCountListener(this));
			RequestQueueHolder.getInstance().addToRequestQueue(request);
		}
	}

	public final void requestSubstDetails(String substID, String tableVersion, String tableName) {
		// substID is appended to deletedRecUrl; tableVersion and tableName are not sent and go
		// only to SaveRowsListener.
		String url = deletedRecUrl + substID;
		SubstJsonRequest interacSubst = new SubstJsonRequest(url,
				new SaveRowsListener(this, tableVersion, tableName), new InteractionListener(this));
		RequestQueueHolder.getInstance().addToRequestQueue(interacSubst);
	}

	public final void requestLastUpdate() {
		// A plain GET on lastUpdateUrl with no parameters; RequestsAndLists takes the response and
		// DrugListAdapter takes the error.
		SubstStatusRequest checkStatus = new SubstStatusRequest(lastUpdateUrl, new RequestsAndLists(),
				new DrugListAdapter(3, this));
		RequestQueueHolder.getInstance().addToRequestQueue(checkStatus);
	}

	public final void updateHintList() {
		int resultCounter = selectedSubst.size();
		String labelWord = activity.getResources().getString(R.string.ET_InteracSubst_hint_selected) + " ";
		hintList.clear();

		// one placeholder per free slot, up to five substances
		int counter = 1;
		// Fills labels numbered from the first free slot up to 5. With 2 selected the loop runs
		// for counter 1 to 3 and adds labels ending in 3, 4 and 5; with 5 selected it adds none.
		while (counter < 6 - resultCounter) {
			hintList.add(labelWord + (resultCounter + counter));
			++counter;
		}

		// With nothing added, the recycler keeps the adapter it already had and no new one is
		// made.
		if (hintList != null && hintList.size() != 0) {
			hintAdapter = new HintListAdapter(activity, hintList);
			androidx.activity.Lists.linearLayout(RecyclerView.VERTICAL, hintRecycler);
			hintRecycler.setAdapter(hintAdapter);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menuInteracBttnContact:
				// Each navigation case starts its screen without finishing this one, then returns
				// true to mark the item handled.
				ContactHelper.openContact(activity);
				break;
			case R.id.menuInteracBttnGoAbout:
				startActivity(new Intent(this, AboutAsafar.class));
				break;
			case R.id.menuInteracBttnGoAntiDoping:
				startActivity(new Intent(this, DopingGuide.class));
				break;
			case R.id.menuInteracBttnGoCIM:
				startActivity(new Intent(this, CimChapter.class));
				break;
			case R.id.menuInteracBttnGoGPD:
				startActivity(new Intent(this, GPD.class));
				break;
			case R.id.menuInteracBttnGoHome:
				startActivity(new Intent(this, MainActivity.class));
				break;
			case R.id.menuInteracBttnGoIdentif:
				startActivity(new Intent(this, SearchByFCP.class));
				break;
			case R.id.menuInteracBttnGoInteracSubst:
				startActivity(new Intent(this, Interaction_subst.class));
				break;
			case R.id.menuInteracBttnGoInteracSubstList:
				startActivity(new Intent(this, Interaction_subst_list.class));
				break;
			case R.id.menuInteracBttnGoMYA:
				startActivity(new Intent(this, MYA.class));
				break;
			case R.id.menuInteracBttnGoSBatc:
				startActivity(new Intent(this, SearchByATC1.class));
				break;
			case R.id.menuInteracBttnGoSBctp:
				startActivity(new Intent(this, SearchByCTP1.class));
				break;
			case R.id.menuInteracBttnGoSBdci:
				startActivity(new Intent(this, SearchByDCI.class));
				break;
			case R.id.menuInteracBttnGoSBlabo:
				startActivity(new Intent(this, SearchByLabo.class));
				break;
			case R.id.menuInteracBttnGoSBname:
				startActivity(new Intent(this, SBName.class));
				break;
			default:
				// Items not listed fall through to the default handling, whose result is returned
				// as is.
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	public final void hideKeyboard() {
		// Any delayed keyboard-hiding run is cancelled first, so it cannot fire again after this
		// direct call.
		this.handler.removeCallbacks(this.hideKeyboardRunnable);

		View currentFocus = getCurrentFocus();

		// The window token comes from the focused view; with nothing focused there is no token, so
		// the call is skipped.
		if (currentFocus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					currentFocus.getWindowToken(), 0);
		}
	}

	public final void hideInviteToAdd() {
		inviteToAdd.setVisibility(View.GONE);
	}

	public final void hideInviteFromList() {
		inviteFromList.setVisibility(View.GONE);
	}

	public final void showInviteToAdd() {
		inviteToAdd.setVisibility(View.VISIBLE);
	}

	public final void refreshResults() {
		// Resets the screen to a base state and then shows parts by count. With 1 selected, the
		// invite and results show but not the check button. With 2, the invite first shown is
		// hidden again, and the check and remove-all controls appear.
		hideKeyboard();
		int selected = selectedSubst.size();
		ActionBar bar = getSupportActionBar();
		// The subtitle is cleared first so an empty selection leaves none; it is set again only
		// when something is selected.
		bar.setSubtitle(null);

		if (displayContainer.isShown()) {
			displayContainer.setVisibility(View.GONE);
		}

		if (checkButton.isShown()) {
			checkButton.setVisibility(View.GONE);
		}

		hideInviteFromList();

		if (selected < 3) {
			showInviteToAdd();
		}

		if (selected > 0) {
			bar.setSubtitle(getResources().getString(R.string.title_activity_interacSubst_subtitle_analyse));
			resultRecycler.setVisibility(View.VISIBLE);
			hintRecycler.setVisibility(View.VISIBLE);
			noResultContainer.setVisibility(View.GONE);
			// The static view mode is set before the adapter is built, so the new adapter sees
			// analyse mode.
			InteractionSubstAdapter.viewMode = "1";
			analyseAdapter = new InteractionSubstAdapter(activity, selectedSubst);
			androidx.activity.Lists.linearLayout(RecyclerView.VERTICAL, resultRecycler);
			resultRecycler.setAdapter(analyseAdapter);
		}

		if (selected > 1) {
			checkButton.setVisibility(View.VISIBLE);
			removeAllText.setVisibility(View.VISIBLE);
			hideInviteToAdd();
		}

		if (selected == 5) {
			hideInviteToAdd();
		}

		// Runs last, so the placeholder count matches the selection just drawn.
		updateHintList();
	}
}
