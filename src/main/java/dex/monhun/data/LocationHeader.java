/*
 * Pairs a location id with its display name for listings.
 */
package dex.monhun.data;

public class LocationHeader {
    public int id;
    public String name;
    
    public LocationHeader(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
