package com.garrilix.common.bean.qcjb

/** The quiz's game tasks of one tab. */
class GameTaskBean {
    /**
     * taskList may be null and is mutable.
     */
    class Result(var taskList: MutableList<TaskItemBean>? = null) {
        /** A task: its type says where it leads; status 0 to do, 1 to claim, 2 claimed. */
        class TaskItemBean(var id: Int = 0, var type: Int = 0, var status: Int = 0, var title: String? = null, var money: String? = null)
    }
}

/** A claimed task's reward, in yuan. */
class GameTaskResultBean {
    /**
     * A string in yuan; null when absent.
     */
    class Result(var red: String? = null)
}
