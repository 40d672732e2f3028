/*
 * Full description of one quest for display. Like QuestContent.QuestItem it carries id, name,
 * goal, time, fee, reward, hrp, level and the monster, intruder, reward and bonus lists, but its
 * type is an int and it adds urgencyTypeID and area. The constructor takes urgencyTypeID as its
 * last argument and never sets area, which stays null until assigned.
 */
package dex.monhun.data;

import java.util.ArrayList;

public class QuestDetails {
    public String id;
    public String name;
    public String urgencyType;
    public int urgencyTypeID;
    public String location;
    public String area;
    public int type;
    public String goal;
    public int time;
    public int fee;
    public int reward;
    public int hrp;
    public int level;
    /**
     * The constructor stores the lists it is given by reference, without copying them.
     */
    public ArrayList<MonsterContent.MonsterHeader> monsters;
    public ArrayList<MonsterContent.MonsterHeader> intruders;
    public ArrayList<RewardItem> rewardItems;
    public ArrayList<RewardItem> bonusItems;

    public QuestDetails(String id, String name, String urgencyType,
                        String location, int type, String goal, int time, int fee,
                        int reward, int hrp, int level,
                        ArrayList<MonsterContent.MonsterHeader> monsters, ArrayList<MonsterContent.MonsterHeader> intruders,
                        ArrayList<RewardItem> rewardItems, ArrayList<RewardItem> bonusItems, int urgencyTypeID) {
        this.id = id;
        this.name = name;
        this.urgencyType = urgencyType;
        this.urgencyTypeID = urgencyTypeID;
        this.location = location;
        this.type = type;
        this.goal = goal;
        this.time = time;
        this.fee = fee;
        this.reward = reward;
        this.hrp = hrp;
        this.level = level;
        this.monsters = monsters;
        this.intruders = intruders;
        this.rewardItems = rewardItems;
        this.bonusItems = bonusItems;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
