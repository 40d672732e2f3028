/*
 * Plain holder for one monster's source of an item: the monster's id and name, rank, how it is
 * obtained, a fractional rarity and a quantity.
 */
package dex.monhun.data;

public class CarveDetail {
    public int monster;
    public String monsterName;
    public String rank;
    public String howToObtain;
    public double rarity;
    public int quantity;

    public CarveDetail(int monster, String monsterName, String rank, String howToObtain, double rarity, int quantity) {
        this.monster = monster;
        this.monsterName = monsterName;
        this.rank = rank;
        this.howToObtain = howToObtain;
        this.rarity = rarity;
        this.quantity = quantity;
    }
}
