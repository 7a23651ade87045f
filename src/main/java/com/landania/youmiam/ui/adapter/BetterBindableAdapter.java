package com.landania.youmiam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * ListView adapter that splits getView into creating a row (newView), giving a reused row back
 * (recycle) and filling it with its item (bindView). Base of the shop list adapters.
 */
public abstract class BetterBindableAdapter<T, V extends View> extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;

    public BetterBindableAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public abstract T getItem(int position);

    /**
     * Creates the row view for a position; it is filled by bindView right after.
     */
    public abstract V newView(LayoutInflater inflater, int position, ViewGroup container);

    public abstract void bindView(T item, int position, V view);

    /**
     * Called when a row view is reused for another position, before it is bound again.
     */
    public void recycle(V view, int position, ViewGroup container) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public final View getView(int position, View convertView, ViewGroup container) {
        V view = (V) convertView;
        if (view == null) {
            view = newView(mInflater, position, container);
        } else {
            recycle(view, position, container);
        }
        bindView(getItem(position), position, view);
        return view;
    }
}
