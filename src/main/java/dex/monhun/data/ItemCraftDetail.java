/*
 * Mutable record of one crafting entry, as collected in ItemDetail's weaponMats and armorMats
 * lists, with id, integer rarity, name, quantity, type and weapon type id.
 */
package dex.monhun.data;

public class ItemCraftDetail {
    public int id;
    public int rarity;
    public String name;
    public int quantity;
    public String type;
    public int weaponTypeID;

    public ItemCraftDetail(int id, int rarity, String name, int quantity, String type, int weaponTypeID) {
        this.id = id;
        this.rarity = rarity;
        this.name = name;
        this.quantity = quantity;
        this.type = type;
        this.weaponTypeID = weaponTypeID;
    }
}
