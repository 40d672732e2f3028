/*
 * Supplies grid cells for a list of locations. Each cell shows the location's name and an image
 * read from ImageCache under "l" plus the location ID. The list is copied when the adapter is
 * built, so later changes to the caller's list do not reach the adapter.
 */
package dex.monhun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dex.monhun.R;
import dex.monhun.data.LocationHeader;
import dex.monhun.util.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseAdapter {

    private Context context;
    private final List<LocationHeader> locations;

    public LocationAdapter(Context context, List<LocationHeader> locations) {
        this.context = context;
        this.locations = new ArrayList<LocationHeader>(locations);
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return locations.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        // Recycled cells are reused as they are. Every field below is rewritten, so nothing from
        // the earlier position remains.
        if (convertView == null) {

            gridView = inflater.inflate(R.layout.location, null);

        } else {
            gridView = convertView;
        }

        // Tagging the container with the location ID lets a click handler tell which location was
        // chosen.
        gridView.findViewById(R.id.location_container).setTag(locations.get(position).id);

        TextView textView = (TextView) gridView.findViewById(R.id.location_name);
        textView.setText(locations.get(position).name);

        ImageView imageView = (ImageView) gridView.findViewById(R.id.location_image);
        imageView.setImageDrawable(ImageCache.getInstance().getDrawable("l" + locations.get(position).id));

        return gridView;
    }
}
