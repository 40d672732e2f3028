/*
 * Bundles one item's carve and quest-reward sources with its prices, carry limit, gathering lists
 * and crafting uses. The five-argument constructor sets only id, name, rarity, carves and
 * questRewards, so the other fields stay null or zero until callers assign them.
 */
package dex.monhun.data;

import java.util.List;

public class ItemDetail {
    public int id;
    public String name;
    public int rarity;
    public List<CarveDetail> carves;
    public List<QuestRewardDetail> questRewards;
    public int buyPrice;
    public int sellPrice;
    public int maxCarry;
    public List<GatherDetail>[] gathering;
    public List<ItemCraftDetail> weaponMats;
    public List<ItemCraftDetail> armorMats;

    public ItemDetail() {
    }

    public ItemDetail(int id, String name, int rarity, List<CarveDetail> carves,
                      List<QuestRewardDetail> questRewards) {
        this.id = id;
        this.name = name;
        this.rarity = rarity;
        this.carves = carves;
        this.questRewards = questRewards;
    }

}
