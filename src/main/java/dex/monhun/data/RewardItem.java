/*
 * Item entry used in both monster and quest reward lists. Four constructors fill progressively
 * more fields, and any field a constructor omits keeps its Java default: null for strings, zero
 * for rarity and quantity.
 */
package dex.monhun.data;

public class RewardItem {
    public int id;
    public String name;
    public double rarity;
    public int quantity;
    public String howToObtain;
    public String monster;
    public String rank;
    public String type;

    /**
     * Sets only id and name; rarity and quantity stay zero.
     */
    public RewardItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public RewardItem(int id, String name, double rarity, int quantity) {
        this.id = id;
        this.name = name;
        this.rarity = rarity;
        this.quantity = quantity;
    }

    public RewardItem(int id, String name, double rarity, int quantity, String howToObtain) {
        this.id = id;
        this.name = name;
        this.rarity = rarity;
        this.quantity = quantity;
        this.howToObtain = howToObtain;
    }

    /**
     * The only form that sets monster, rank and type; rarity and quantity come after all the
     * strings here.
     */
    public RewardItem(int id, String name, String monster, String rank, String howToObtain, String type,
                      double rarity, int quantity) {
        this.id = id;
        this.name = name;
        this.monster = monster;
        this.rank = rank;
        this.howToObtain = howToObtain;
        this.type = type;
        this.rarity = rarity;
        this.quantity = quantity;
    }
}
