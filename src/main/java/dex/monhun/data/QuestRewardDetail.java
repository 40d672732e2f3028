/*
 * Records one quest that gives an item: quest id and name, quantity, a fractional rarity, a type
 * label and a level, all set by the constructor.
 */
package dex.monhun.data;

public class QuestRewardDetail {
    public int questID;
    public String questName;
    public int quantity;
    public double rarity;
    public String type;
    public int level;

    public QuestRewardDetail(int questID, String questName, int quantity, double rarity, String type, int level) {
        this.questID = questID;
        this.questName = questName;
        this.quantity = quantity;
        this.rarity = rarity;
        this.type = type;
        this.level = level;
    }
}
