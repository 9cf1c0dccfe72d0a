/*
 * Dispatches taps on a SelectableListActivity's selection bar by view id, to cancel, select or
 * deselect all, or delete the selected items.
 */
package com.melnovio.app.views.activities;

import android.view.View;

import com.melnovio.browser4g.R;

class SelectionBarClickListener implements View.OnClickListener {

    final SelectableListActivity owner;

    SelectionBarClickListener(final SelectableListActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.cancel) {
            owner.selectionManager.cancelSelection();
        } else if (v.getId() == R.id.selectall) {
            // The select-all view's tag must hold a Boolean: true selects all and false deselects
            // all. A missing tag fails when it is unboxed.
            boolean isSelectedAll = (Boolean) v.getTag();
            if (isSelectedAll) {
                owner.selectionManager.selectAll();
            } else {
                owner.selectionManager.deselectAll();
            }
        } else if (v.getId() == R.id.delete) {
            owner.deleteSelected();
        }
    }

}
