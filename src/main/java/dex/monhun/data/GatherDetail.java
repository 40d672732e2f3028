/*
 * Mutable record of one gathering entry, holding an id, area, item name, a numeric type id and a
 * location.
 */
package dex.monhun.data;

public class GatherDetail {
    public int id;
    public String area;
    public String itemName;
    public int typeID;
    public String location;

    public GatherDetail(int id, String area, String itemName, int typeID, String location) {
        this.id = id;
        this.area = area;
        this.itemName = itemName;
        this.typeID = typeID;
        this.location = location;
    }
}
