/*
 * Supplies the pages of the MYA tab pager. The page count is the number of entries in the
 * mya_tab_title string array, and each position maps to a new fragment: 0 to the text page, 1 to
 * the alphabetical list and 2 to the therapeutic list.
 */
package app.mya;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.mya.MYA;

public final class MyaPagerAdapter extends FragmentStateAdapter {

    public final Context context;

    public MyaPagerAdapter(@NonNull FragmentActivity fragmentActivity, MYA mya) {
        super(fragmentActivity);
        // Only this MYA context is kept, and it is used to read the tab title array.
        this.context = mya;
    }


    @Override
    public final int getItemCount() {
        return context.getResources().getStringArray(R.array.mya_tab_title).length;
    }


    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;

        switch(position) {

            case 0:
                fragment = new MyaSavoirFragment();
                break;
            case 1:
                fragment = new MyaAlphaFragment();
                break;
            case 2:
                fragment = new MyaTheraFragment();
                break;

            // Any other position, for instance 3 if the title array had four entries, gets another
            // MyaSavoirFragment.
            default:
                fragment = new MyaSavoirFragment();
                break;

        }

        return fragment;
    }




}
