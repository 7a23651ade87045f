/*
 * Holds one ProviderView so the providers adapter can reach it when binding a row.
 */
package com.landania.youmiam.ui.Delivery;

import androidx.recyclerview.widget.RecyclerView;

public class ProviderViewHolder extends RecyclerView.ViewHolder {
	public ProviderView providerView;
	
	public ProviderViewHolder(ProviderView v) {
		super(v);
		providerView = v;
	}
}
