/*
 * One visit listing: the total and new visit counts, and a record for each visitor with dates, a
 * time stamp, profile fields and level.
 */
package app.room.model;

import java.util.List;

public class VisitRecordData {
    public String allVisitCount;
    public int newVisitCount;

    public List<VisitRecord> list;

    public static class VisitRecord {
        public String lastVisitDate;
        public String lastVisitDateStr;
        public String date, id, visitCount;
        public long dateStamp;
        public String headDecorationUrl;
        public String customerId, sex, nickName, age, birthday, photo;
        public UserLevel customerLevel;
    }


}
