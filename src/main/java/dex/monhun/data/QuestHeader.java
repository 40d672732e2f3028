/*
 * Summary row for a quest list: id, name, urgency label with its numeric urgencyID, star count and
 * a numeric type.
 */
package dex.monhun.data;

public class QuestHeader {
    public int id;
    public String name;
    public String urgent;
    public int star;
    public int type;
    public int urgencyID;

    public QuestHeader(int id, String name, String urgent, int star, int type, int urgencyID) {
        this.id = id;
        this.name = name;
        this.urgent = urgent;
        this.star = star;
        this.type = type;
        this.urgencyID = urgencyID;
    }
}
