package com.landania.youmiam.ui.Delivery;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Delivery.Provider;
import com.landania.youmiam.util.PictureUtils;

/**
 * Row view for one delivery provider: its logo and a note on how many recipe ingredients it lacks.
 */
public class ProviderView extends LinearLayout {

    @BindView(R.id.logoImageViewPicture)
    protected ImageView logoImageView;

    @BindView(R.id.missingIng)
    protected TextView missingIngTextViex;

    private Provider provider;

    public ProviderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        final View view = View.inflate(context, R.layout.view_provider, this);
        ButterKnife.bind(view);
    }

    /**
     * Views are reused by the adapter. The text is reset to the all-ingredients text first, so a
     * reused view does not keep the previous provider's text.
     */
    public void configure(final Provider provider) {
        this.provider = provider;
        PictureUtils.loadPreviewPicture(getContext(), provider.getLogo(), logoImageView);
        missingIngTextViex.setText(R.string.delivery_all_ingredients);
        // For the provider with remote id 1, a fixed "unknown" message is shown and any
        // missing-ingredient list is ignored.
        if (provider.getRemoteId() == 1) {
            missingIngTextViex.setText(Html.fromHtml(getContext().getString(R.string.delivery_missing_ingredients_unknown)));
        } else if (provider.getMissingIngredients() != null) {
            // With a count of 0 the all-ingredients text stays, so no "0 missing" text is ever shown.
            int missingCount = provider.getMissingIngredients().size();
            if (missingCount > 0)

                missingIngTextViex.setText(Html.fromHtml(getContext().getString(R.string.delivery_missing_ingredients, missingCount)));
        }
    }
}
