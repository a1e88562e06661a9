/*
 * Keeps the adapter's checked set in step with each cell's checkbox, using the position stored in
 * the checkbox tag.
 */
package com.nordetix.sticker.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The adapter whose checkedStates map this listener writes.
     */
    final StickerGridAdapter adapter;

    CheckChangeListener(StickerGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The tag must be the Integer position set at bind time. Unchecking deletes the key, so an
     * absent key means unchecked.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checkbox with no tag fails here when the value is unboxed to int.
        final int position = (Integer) buttonView.getTag();
        if (isChecked) {
            adapter.checkedStates.put(position, true);
        } else {
            adapter.checkedStates.delete(position);
        }
    }
}
