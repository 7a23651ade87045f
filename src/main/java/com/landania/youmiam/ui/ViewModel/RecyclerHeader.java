/*
 * Declares what a RecyclerView header row supplies: a layout id, a view holder, and a column count
 * computed from a given column count. The nested HeaderView and ViewHolder pair a LinearLayout
 * with the holder that carries it.
 */
package com.landania.youmiam.ui.ViewModel;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerHeader {

    public static class HeaderView extends LinearLayout {

        public HeaderView(Context context) {
            super(context);
        }

        /**
         * The body is empty here, so a header draws its content only through a subclass that
         * overrides this method.
         */
        public void configure(RecyclerHeader p_recyclerHeader) {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public HeaderView headerView;

        public ViewHolder (HeaderView itemView) {
            super(itemView);
            // Keeps the typed HeaderView so callers can reach configure without casting itemView.
            headerView = itemView;
        }
    }

    int headerLayoutId();
    RecyclerView.ViewHolder viewHolder();
    int nbColumns(int nbColumns);

}
