/*
 * Supplies grid cells for monster headers. Each cell shows the monster's name and an image read
 * from ImageCache under "m" plus the monster ID. QuestDetail uses this adapter for both its
 * monsters grid and its intruders grid. The collection is copied into a list when the adapter is
 * built, which fixes the order that positions refer to.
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
import dex.monhun.data.MonsterContent;
import dex.monhun.util.ImageCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MonsterAdapter extends BaseAdapter {

    private Context context;
    private final List<MonsterContent.MonsterHeader> monsters;

    public MonsterAdapter(Context context, Collection<MonsterContent.MonsterHeader> monsters) {
        this.context = context;
        this.monsters = new ArrayList<MonsterContent.MonsterHeader>(monsters);
    }

    @Override
    public int getCount() {
        return monsters.size();
    }

    @Override
    public Object getItem(int position) {
        return monsters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return monsters.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        if (convertView == null) {

            gridView = inflater.inflate(R.layout.monster, null);

        } else {
            gridView = convertView;
        }

        // The ID tag lets a click handler tell which monster was picked.
        gridView.findViewById(R.id.monster_container).setTag(monsters.get(position).id);

        TextView textView = (TextView) gridView.findViewById(R.id.monster_name);
        textView.setText(monsters.get(position).name);

        ImageView imageView = (ImageView) gridView.findViewById(R.id.monster_image);
        imageView.setImageDrawable(ImageCache.getInstance().getDrawable("m" + monsters.get(position).id));

        // An ID below 1 or above 73, such as 0 or 74, marks the cell as not clickable.
        if (monsters.get(position).id < 1 || monsters.get(position).id > 73) {
            gridView.setClickable(false);
        }

        return gridView;
    }
}
