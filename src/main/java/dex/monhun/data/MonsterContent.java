/*
 * Collects monster headers in insertion order and also indexes them by id. addItem appends each
 * header to a list, stores it in an id map, and files it as a small or large monster by id range.
 * TreeMaps keep every id-keyed view sorted ascending, so the category getters return monsters in
 * id order. The nested MonsterHeader and MonsterDetail records return their name from toString, so
 * lists of them display by name.
 */
package dex.monhun.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MonsterContent {

    private List<MonsterHeader> items = new ArrayList<>();
    private Map<Integer, MonsterHeader> smallMonsters = new TreeMap<>();
    private Map<Integer, MonsterHeader> largeMonsters = new TreeMap<>();
    private Map<Integer, MonsterHeader> itemMap = new TreeMap<>();

    public void addItem(MonsterHeader item) {
        items.add(item);
        // A duplicate id replaces the earlier header in itemMap but both stay in items; ids
        // outside 1-73, such as 0 or 80, reach neither category map.
        itemMap.put(item.id, item);

        // Ids 1-22 are small monsters, 23-73 large monsters
        if (item.id > 0 && item.id < 23) {
            smallMonsters.put(item.id, item);
        } else if (item.id > 0 && item.id < 74) {
            largeMonsters.put(item.id, item);
        }
    }

    public List<MonsterHeader> getItems() {
        return items;
    }

    public Map<Integer, MonsterHeader> getItemMap() {
        return itemMap;
    }

    /**
     * values() is a live view backed by the TreeMap, so later addItem calls show up in a
     * collection already returned.
     */
    public Collection<MonsterHeader> getSmallMonsters() {
        return smallMonsters.values();
    }

    public Collection<MonsterHeader> getLargeMonsters() {
        return largeMonsters.values();
    }

    public static class MonsterHeader {
        public int id;
        public String name;

        public MonsterHeader(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public static class MonsterDetail {
        public int id;
        public String name;
        public List<RewardItem> lowRank;
        public List<RewardItem> highRank;
        public List<RewardItem> gRank;
        public List<WeaknessDetail> weaknesses;

        public MonsterDetail(int id, String name, List<RewardItem> lowRank, List<RewardItem> highRank,
                             List<RewardItem> gRank, List<WeaknessDetail> weaknesses) {
            this.id = id;
            this.name = name;
            this.lowRank = lowRank;
            this.highRank = highRank;
            this.gRank = gRank;
            this.weaknesses = weaknesses;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
