package com.garrilix.common.bean.qcjb;

/**
 * The daily tasks' progress: xjdrwtx is the cash lottery's withdrawal task, hbyrwtx the red-envelope rain's
 * (done finish_num of need_num; is_tx once rewarded).
 */
public class DailyTaskResultBean {
    public static class Result {
        public Xjdrwtx xjdrwtx;
        /**
         * Same type as xjdrwtx, so the rain task's progress has the same three fields.
         */
        public Xjdrwtx hbyrwtx;

        public Xjdrwtx getXjdrwtx() {
            return xjdrwtx;
        }
    }

    public static class Xjdrwtx {
        /**
         * Both counts are 0 when absent.
         */
        public int finish_num;
        public int need_num;
        public boolean is_tx;

        public int getFinish_num() {
            return finish_num;
        }

        public int getNeed_num() {
            return need_num;
        }

        public boolean is_tx() {
            return is_tx;
        }
    }
}
