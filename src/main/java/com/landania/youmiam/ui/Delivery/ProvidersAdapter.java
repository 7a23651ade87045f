/*
 * Shows a list of delivery providers as ProviderView rows and forwards taps to the listening
 * fragment. Each bind first configures the row from its provider and then, only when a listener
 * was given, attaches the click handlers. A tap on the logo selects that provider; a tap on the
 * missing-ingredients text selects it and then shows its missing ingredients.
 */
package com.landania.youmiam.ui.Delivery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Delivery.Provider;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;

import java.util.List;

public class ProvidersAdapter extends AbstractRecyclerAdapter<ProviderViewHolder> {
	
	private List<Provider> providers;
    private DeliveryProvidersFragment mListener;

	
	public ProvidersAdapter(List<Provider> providers, DeliveryProvidersFragment listener) {
		super();
		this.providers = providers;
        mListener = listener;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}
	
	@Override
	public ProviderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ProviderView providerView = new ProviderView(parent.getContext());
		// Rows wrap their content in both directions, so each provider takes only the width its
		// logo and text need.
		RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
		                                                                       RecyclerView.LayoutParams.WRAP_CONTENT);
		providerView.setLayoutParams(layoutParams);
		return new ProviderViewHolder(providerView);
	}
	
	@Override
	public void onBindViewHolder(final ProviderViewHolder holder, int position) {
		holder.providerView.configure(getItem(position));
		if (mListener != null) {
		holder.providerView.findViewById(R.id.logoImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the tap happens, not when the row was bound, so a row
				// that has since moved reports its current place.
				mListener.selectProvider(holder.getAdapterPosition());
			}
		});
			holder.providerView.findViewById(R.id.missingIng).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.selectProvider(holder.getAdapterPosition());
					mListener.showMissing(holder.getAdapterPosition());
				}
			});
		}
	}
	
	
	/**
	 * Out-of-range positions give null rather than throwing; for example, with three providers,
	 * position 3 or -1 returns null.
	 */
	public Provider getItem(int position) {
		if (position >= 0 && position < providers.size()) {
			return providers.get(position);
		}
		return null;
	}
	
	@Override
	public int getItemCount() {
		return providers.size();
	}
}
