package com.garrilix.common.bean.walk;

/** The home list's reward-video row. */
public class VideoTaskInfo {
    /**
     * Null when the reply has no data key; getData returns that null unchanged.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Seconds until the next reward video. */
        public int remain_time;
        /** The task its video counts for. */
        public String task_id;

        public int getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }
    }
}
