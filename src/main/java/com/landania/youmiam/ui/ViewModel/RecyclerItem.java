/*
 * Declares what a RecyclerView cell supplies: a column count computed from a given one and its
 * view holder. The nested CellView and ViewHolder pair a LinearLayout with the holder that carries
 * it.
 */
package com.landania.youmiam.ui.ViewModel;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerItem {

    public static class CellView extends LinearLayout {

        public CellView(Context context) {
            super(context);
        }

        /**
         * The body is empty here, so cell content appears only through a subclass override.
         */
        public void configure(RecyclerItem p_RecyclerItem) {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CellView cellView;

        public ViewHolder (CellView itemView) {
            super(itemView);
            // Keeps the typed CellView so adapters can call configure without casting itemView.
            cellView = itemView;
        }
    }

    int nbColumns(int p_nbColumns);
    RecyclerView.ViewHolder viewHolder();
}
