/*
 * Backs a list of reward items, showing each item's name and cached image and supporting a name
 * search through getFilter. It keeps two copies of the given collection: items, which the list
 * currently shows, and original, the full set that each filter pass searches. publishResults swaps
 * items for the filtered list and notifies observers. Counts, positions and IDs therefore always
 * follow the latest filter.
 */
package dex.monhun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import dex.monhun.R;
import dex.monhun.data.RewardItem;
import dex.monhun.util.ImageCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ItemListAdapter extends ArrayAdapter {

    private Context context;
    private List<RewardItem> items;
    private List<RewardItem> original;

    public ItemListAdapter(Context context, Collection<RewardItem> items) {
        // ArrayAdapter's own storage stays empty. getCount, getItem and getItemId are all answered
        // from items instead.
        super(context, R.layout.list_item);
        this.context = context;
        // The two lists are separate copies, so narrowing items never shrinks original, and an
        // empty constraint brings back every item.
        this.items = new ArrayList<RewardItem>(items);
        this.original = new ArrayList<RewardItem>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        if (convertView == null) {

            gridView = inflater.inflate(R.layout.list_item, null);

        } else {
            gridView = convertView;
        }

        // The container is tagged with the item ID so a click handler can tell which item was
        // chosen. A recycled row has every field overwritten here, so no data from its earlier
        // position shows.
        gridView.findViewById(R.id.item_container).setTag(items.get(position).id);

        TextView textView = (TextView) gridView.findViewById(R.id.item_name);
        textView.setText(items.get(position).name);

        ImageView imageView = (ImageView) gridView.findViewById(R.id.item_image);
        imageView.setImageDrawable(ImageCache.getInstance().getDrawable("i" + items.get(position).id));

        return gridView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs after performFiltering with its result, so from here on items points at the
                // filtered list.
                items = (List<RewardItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<RewardItem> filteredResults = new ArrayList<RewardItem>();

                // Fall back to the current items when no original list is kept
                if (original == null) original = items;

                // Matching lowercases both the name and the constraint. An empty constraint
                // matches every item, and a null one yields an empty list.
                if (constraint != null && original != null && original.size() > 0) {
                    for (RewardItem item : original) {
                        // This is a substring test: "ore" finds "Iron Ore", but "ironore" does
                        // not.
                        if (item.name.toLowerCase().contains(constraint.toString().toLowerCase()))
                            filteredResults.add(item);
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredResults;
                return results;
            }
        };
    }

}
