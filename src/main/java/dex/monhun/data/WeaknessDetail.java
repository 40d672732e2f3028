/*
 * Holds one hitzone's row of weakness values, each kept as the String it was given, so callers
 * must format or parse them. The columns cover cutting, impact and bullet damage, five elements,
 * stun and exhaust.
 */
package dex.monhun.data;

public class WeaknessDetail {
    public String hitzone;
    public String cutting;
    public String impact;
    public String bullet;
    public String fire;
    public String water;
    public String ice;
    public String thunder;
    public String dragon;
    public String stun;
    public String exhaust;

    public WeaknessDetail(String hitzone, String cutting, String impact, String bullet, String fire,
                          String water, String ice, String thunder, String dragon, String stun, String exhaust) {
        this.hitzone = hitzone;
        this.cutting = cutting;
        this.impact = impact;
        this.bullet = bullet;
        this.fire = fire;
        this.water = water;
        this.ice = ice;
        this.thunder = thunder;
        this.dragon = dragon;
        this.stun = stun;
        this.exhaust = exhaust;
    }
}
