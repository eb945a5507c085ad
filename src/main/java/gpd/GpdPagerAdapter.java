/*
 * Supplies the fragments for the GPD screen's pager. The tab count is the length of the
 * gpd_tab_title string array, and each position maps to its fragment.
 */
package gpd;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.gpd.GPD;

/**
 * Supplies the tabs of the GPD screen: alphabetical, therapeutic, level.
 */
public final class GpdPagerAdapter extends FragmentStateAdapter {

    public final Context context;

    public GpdPagerAdapter(FragmentActivity fragmentActivity, GPD gpd) {
        super(fragmentActivity);
        // The count reads resources through the GPD activity passed in, not through
        // fragmentActivity.
        this.context = gpd;
    }

    @Override
    public final int getItemCount() {
        return context.getResources().getStringArray(R.array.gpd_tab_title).length;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Position 0 and any position past 2 give AlphaFragment, so extra titles in gpd_tab_title
        // would each show the alphabetical list.
        switch (position) {
            case 1:
                return new TheraFragment();
            case 2:
                return new NivFragment();
            default:
                return new AlphaFragment();
        }
    }
}
