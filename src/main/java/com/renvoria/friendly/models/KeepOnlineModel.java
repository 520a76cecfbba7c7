/*
 * Holds the radar changes since a time mark: users to add as RadarAdd entries and users to drop as
 * DeleteBean entries, which add nothing to RadarDel.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * The radar users who came and left since last_time.
 */
public class KeepOnlineModel extends BaseModel {
    /**
     * A long, and 0 when never set.
     */
    private long last_time;
    /**
     * Null when never set, and so are add and delete inside it, so check each one before looping.
     */
    private ListBean list;

    public long getLast_time() {
        return last_time;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<RadarAdd> add;
        private List<DeleteBean> delete;

        public List<RadarAdd> getAdd() {
            return add;
        }

        public List<DeleteBean> getDelete() {
            return delete;
        }

        public static class DeleteBean extends RadarDel {
        }
    }
}
