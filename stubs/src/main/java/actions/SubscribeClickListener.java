package actions;

import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the store purchase flow of the subscribe buttons: billing is not available in this
 * build, so a click only tells the user that the subscription cannot be bought (unpaid).
 */
public final class SubscribeClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Toast.makeText(v.getContext(), "Abonnement indisponible", Toast.LENGTH_SHORT).show();
    }
}
