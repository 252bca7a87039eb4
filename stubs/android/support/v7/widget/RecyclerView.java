// Stand-in for the Android support library's RecyclerView: a scrolling row or column, chosen by
// its LinearLayoutManager, that makes and binds one holder view for every item its adapter
// reports. Nothing is recycled: every item has its own view, so all of them can be reached.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {
    private LinearLayoutManager layoutManager;
    private Adapter<?> adapter;
    /**
     * Holds the item views; it sits in the scroller made by setLayoutManager. Without a layout
     * manager there is none, and, as with the real view, nothing is laid out.
     */
    private LinearLayout items;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        boolean horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
        FrameLayout scroller = horizontal
                ? new HorizontalScrollView(getContext())
                : new ScrollView(getContext());
        items = new LinearLayout(getContext());
        items.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(items);
        removeAllViews();
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fill();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        fill();
    }

    /**
     * Drops the item views and makes and binds a new holder for every position. The scroller is
     * kept, so the scroll position survives a rebind.
     */
    private void fill() {
        if (items == null) {
            return;
        }
        items.removeAllViews();
        if (adapter != null) {
            addHolders(adapter, items, layoutManager.reverse);
        }
    }

    private static <VH extends ViewHolder> void addHolders(Adapter<VH> adapter, LinearLayout items,
            boolean reverse) {
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // viewType is always 0 here; the real RecyclerView passes the adapter's
            // getItemViewType for the position.
            VH holder = adapter.onCreateViewHolder(items, 0);
            adapter.onBindViewHolder(holder, position);
            items.addView(holder.itemView, reverse ? 0 : items.getChildCount());
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /**
         * Rebuilds every item view of the RecyclerView this adapter is set on.
         */
        public final void notifyDataSetChanged() {
            // Every item view is rebuilt at once. The real adapter only notifies its observers,
            // and holders are rebound on the next layout.
            if (recyclerView != null) {
                recyclerView.fill();
            }
        }
    }

    /**
     * Unlike the real ViewHolder, it has no adapter-position or layout-position accessors.
     */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
