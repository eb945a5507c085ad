/*
 * Handles a tap on a list row according to kind. Each branch casts the stored adapter to the type
 * for its kind and reads the tapped entry by position. It then writes the static fields that the
 * next screen takes over and starts that screen. Pairing a kind with a different adapter type
 * fails the cast at click time, and an unknown kind does nothing.
 */
package app.mydocs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.sbfcp.FilterState;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import app.db.DrugDatabase;
import sbname.adapter.DrugEntry;
import sbname.adapter.HistoryAdapter;
import ui.searchbyfcp.SuggestAdapter;

/**
 * Click on a history row. kind 2: a row of the name-search history (sbname HistoryAdapter) opens
 * that drug's sheet and enters the history again, as a search result does. kind 1: a pregnancy-name
 * suggestion of SearchByFCP lists the drugs for that name.
 */
public final class OnHistoryClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int kind;

    public OnHistoryClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                SuggestAdapter suggestAdapter = (SuggestAdapter) adapter;
                // suggestions is read statically, so the position indexes whatever list
                // SuggestAdapter holds at the moment of the tap.
                String gravName = SuggestAdapter.suggestions.get(position);
                FilterState.gravName = gravName;
                SearchByFCPResult.gravityName = gravName;
                SearchByFCPResult.searchMode = 2;
                suggestAdapter.context.startActivity(new Intent(suggestAdapter.context, SearchByFCPResult.class));
                break;
            }
            case 2: {
                HistoryAdapter historyAdapter = (HistoryAdapter) adapter;
                DrugEntry entry = historyAdapter.items.get(position);
                Context context = historyAdapter.context;
                // A DrugDatabase is built with this context just before the static save, and the
                // new instance is not kept. The save records the entry's id, name, dci, dosage and
                // presentation.
                new DrugDatabase(context);
                DrugDatabase.saveNameHistory(entry.id, entry.name, entry.dci, entry.dosage, entry.presentation);
                SelnoNia.defaultDrugId = entry.id;
                // isOffline is set to false and the referrer names the name search, whatever an
                // earlier opening left in these statics.
                SelnoNia.isOffline = false;
                SelnoNia.referrer = "Referred from SB Name";
                context.startActivity(new Intent(context, SelnoNia.class));
                break;
            }
        }
    }
}
