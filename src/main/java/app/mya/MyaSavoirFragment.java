/*
 * Shows one static text page. onCreateView inflates the fragment layout and puts the
 * mya_good_to_know_fragment string into its TextView after parsing it as HTML.
 */
package app.mya;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class MyaSavoirFragment extends Fragment {

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public final void onDetach() {
        super.onDetach();
    }


    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resources are qualified in full: the inherited field R hides the R class here
        View view = inflater.inflate(com.quatazo.asafargp.R.layout.activity_mya_fragment_savoir, container, false);
        TextView tVsavoir = view.findViewById(com.quatazo.asafargp.R.id.tVmyaSavoir);

        // Html.fromHtml turns the tags in the resource into styled spans; setting the plain string
        // would show the tags as literal text.
        tVsavoir.setText(Html.fromHtml(getString(com.quatazo.asafargp.R.string.mya_good_to_know_fragment)));


        return view;
    }

}
