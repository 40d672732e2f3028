/*
 * Feeds an expandable list of quests grouped by star level. data maps 1-based group numbers to
 * lists of quest headers, so every lookup adds 1 to the 0-based groupPosition. The keys must run
 * from 1 to data.size() with no gaps, or a lookup returns null. Each group row draws one icon per
 * star, picked from iconId by type, plus a check mark showing whether it is expanded. Each child
 * row shows the quest's type image, name and urgency.
 */
package dex.monhun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dex.monhun.R;
import dex.monhun.data.QuestHeader;
import dex.monhun.util.ImageCache;

import java.util.List;
import java.util.Map;

public class QuestExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    Map<Integer, List<QuestHeader>> data;
    /**
     * type indexes this array, so it must be 0, 1 or 2.
     */
    int[] iconId = {R.drawable.village, R.drawable.guild, R.drawable.dlc};
    int type;

    public QuestExpandableListAdapter(Context context, Map<Integer, List<QuestHeader>> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public QuestHeader getChild(int groupPosition, int childPosition) {
        // Group 0 reads key 1, group 1 reads key 2, and so on.
        return data.get(groupPosition + 1).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return data.get(groupPosition + 1).get(childPosition).id;
    }

    // Inflate the item layout defined in expandable_quest_item.xml
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.expandable_quest_item, null);

        // The quest ID is stored as the row's tag. The image is read from ImageCache under "q"
        // plus the quest's type, not its ID.
        convertView.findViewById(R.id.quest_header_layout).setTag(getChild(groupPosition, childPosition).id);

        ((ImageView) convertView.findViewById(R.id.quest_image)).setImageDrawable(ImageCache.getInstance().getDrawable("q" + getChild(groupPosition, childPosition).type));

        ((TextView) convertView.findViewById(R.id.quest_name)).setText(getChild(groupPosition, childPosition).name);

        ((TextView) convertView.findViewById(R.id.quest_urgency)).setText(getChild(groupPosition, childPosition).urgent);

        // The urgency text turns red only when urgencyID is above 1; otherwise it takes the name's
        // colour back, as a recycled row may still be red.
        if(getChild(groupPosition, childPosition).urgencyID > 1) {
            ((TextView) convertView.findViewById(R.id.quest_urgency)).setTextColor(Color.RED);

        } else {
            ((TextView) convertView.findViewById(R.id.quest_urgency)).setTextColor(((TextView) convertView.findViewById(R.id.quest_name)).getTextColors());
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition + 1).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition + 1);
    }

    @Override
    public int getGroupCount() {
        // Counts the map's keys, which matches the group positions only when the keys are 1
        // through size.
        return data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position itself serves as the ID. Because hasStableIds returns false, the list does
        // not rely on these IDs across data changes.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row still holds the icons and check mark from its earlier group, so all its
        // children are removed before it is rebuilt. The root of expandable_quest_list must be a
        // LinearLayout for these casts to work.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.expandable_quest_list, null);
        ((LinearLayout)convertView).removeAllViews();

        // One icon per star level of the group
        for(int i = 0; i <= groupPosition; i++) {
            // The loop runs groupPosition + 1 times, so group 0 gets one icon and group 2 gets
            // three. Each icon is 60 by 60 pixels.
            ImageView star = new ImageView(context);
            star.setImageResource(iconId[type]);
            star.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
            ((LinearLayout)convertView).addView(star);
        }
        CheckedTextView checkbox = new CheckedTextView (context);
        // The check state follows whether the group is open.
        checkbox.setChecked(isExpanded);

        ((LinearLayout)convertView).addView(checkbox);
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childposition) {
        return false;
    }
}
