/*
 * The chip view: it inflates the tag layout into itself, binds its three child views, and draws
 * whichever TagRecyclerItem it was last configured with. Taps on the name or on the close mark go
 * to that item as select or delete.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;

public class TagView extends RecyclerItem.CellView {

    @BindView(R.id.tagNameTextView)
    protected TextView tagNameTextView;
    @BindView(R.id.roundedView)
    protected View roundedView;
    @BindView(R.id.closeTextView)
    protected TextView closeTextView;

    private TagViewActionListener tagListener;

    public TagView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view as the root and returns this view, so the bind on the next line
        // targets this TagView.
        View view = View.inflate(context, R.layout.view_tag, this);
        ButterKnife.bind(view);
    }

    @Override
    public void configure(RecyclerItem recyclerItem) {
        super.configure(recyclerItem);
        // Items of other types get only the base configuration, and they keep any previous
        // listener.
        if (recyclerItem instanceof TagRecyclerItem) {
            TagRecyclerItem tagRecyclerItem = (TagRecyclerItem) recyclerItem;
            // Replaced on every configure, so clicks always reach the item bound most recently.
            this.tagListener = tagRecyclerItem;
            roundedView.setBackground(tagRecyclerItem.getBackgroundDrawable());
            // The close mark is shown only for tags that can be deleted.
            if (tagRecyclerItem.canModifyOrDelete()) {
                closeTextView.setVisibility(View.VISIBLE);
            }
            else {
                closeTextView.setVisibility(View.GONE);
            }
            // Adds a hash prefix: the name "pasta" is shown as "#pasta".
            String text = "#" + tagRecyclerItem.getText();
            tagNameTextView.setText(text);
        }
    }

    @OnClick(R.id.tagNameTextView)
    protected void tagNameClick() {
        if (tagListener != null) {
            tagListener.didSelectTag();
        }
    }

    @OnClick(R.id.closeTextView)
    protected void closeClick() {
        if (tagListener != null) {
            tagListener.didDeleteTag();
        }
    }
}
