// Stand-in for the HListView library's it.sephiroth.android.library.widget.AbsHListView (not served):
// the list base with its LayoutParams for item views (those of the row that HListView lays them in).
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Extends LinearLayout's params to suit the stub's row; the library's extend
     * ViewGroup.LayoutParams.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
