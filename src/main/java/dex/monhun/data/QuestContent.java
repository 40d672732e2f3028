/*
 * Stores quests as they are added, sorting each into a hub named "Village", "Guild" or "DLC" by
 * its raw level and rebasing the level to that hub's numbering. Each quest is kept in an
 * insertion-ordered list, a map by string id and a hub-to-level map. The maps are TreeMaps, so
 * hubs, levels and ids iterate in sorted order. addItem changes the passed QuestItem's level and
 * area in place, so adding the same object twice would subtract from its level again.
 */
package dex.monhun.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class QuestContent {
    private List<QuestItem> items = new ArrayList<>();
    private Map<String, Map<Integer, QuestItem>> itemsByTypeAndRank = new TreeMap<>();
    private Map<String, QuestItem> itemMap = new TreeMap<>();

    public void addItem(QuestItem item) {
        // The raw level encodes the quest hub; rebase it to the hub's own numbering
        String type;
        // Example: raw 30 becomes DLC level 5, raw 20 Guild level 3, raw 12 Village level 4; raw
        // levels of 8 or below give Village levels of zero or less.
        if (item.level > 25) {
            type = "DLC";
            item.level -= 25;
        } else if (item.level > 17) {
            type = "Guild";
            item.level -= 17;
        } else {
            type = "Village";
            item.level -= 8;
        }

        // Creates the hub's inner map on first use so the put below never meets a null.
        if (!itemsByTypeAndRank.containsKey(type)) {
            itemsByTypeAndRank.put(type, new TreeMap<Integer, QuestItem>());
        }

        item.area = type;
        items.add(item);
        // A quest with an id already present replaces the earlier entry in itemMap.
        itemMap.put(item.id, item);
        // Keyed by rebased level. A later quest with the same hub and level replaces the earlier
        // one here, while items keeps both.
        itemsByTypeAndRank.get(type).put(item.level, item);
    }

    public List<QuestItem> getItems() {
        return items;
    }

    /**
     * Returns the internal map itself, so callers' changes alter this store.
     */
    public Map<String, Map<Integer, QuestItem>> getItemsByTypeAndRank() {
        return this.itemsByTypeAndRank;
    }

    public Map<String, QuestItem> getItemMap() {
        return itemMap;
    }

    public static class QuestItem {
        public String area;
        public String id;
        public String name;
        public String urgencyType;
        public String location;
        public String type;
        public String goal;
        public int time;
        public int fee;
        public int reward;
        public int hrp;
        public int level;
        public ArrayList<MonsterContent.MonsterHeader> monsters;
        public ArrayList<MonsterContent.MonsterHeader> intruders;
        public ArrayList<RewardItem> rewardItems;
        public ArrayList<RewardItem> bonusItems;

        public QuestItem(String id, String name, String urgencyType, String location, String type,
                         String goal, int time, int fee, int reward, int hrp, int level,
                         ArrayList<MonsterContent.MonsterHeader> monsters, ArrayList<MonsterContent.MonsterHeader> intruders,
                         ArrayList<RewardItem> rewardItems, ArrayList<RewardItem> bonusItems) {
            this.id = id;
            this.name = name;
            this.urgencyType = urgencyType;
            this.location = location;
            this.type = type;
            this.goal = goal;
            this.time = time;
            this.fee = fee;
            this.reward = reward;
            this.hrp = hrp;
            this.level = level;
            this.monsters = monsters;
            this.intruders = intruders;
            this.rewardItems = rewardItems;
            this.bonusItems = bonusItems;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
