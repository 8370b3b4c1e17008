package com.garrilix.common.bean.walk

// The new home list's entry rows (NewHomeStepModel's reply).

/** A wide entry: its picture, title and text, the button's text; a tap goes where rule_id says (as a task row's, url for a web page). */
class NewHomeSingleTask {
    var id: String? = null
    var title: String? = null
    var desc: String? = null
    var img: String? = null
    var btn_text: String? = null
    /**
     * 0 when the reply has no rule_id, since Gson builds the object through its no-arg
     * constructor.
     */
    var rule_id = 0
    var url: String? = null
}

/** Two entries side by side. */
class NewHomeDoubleTask {
    var left: NewHomeSingleTask? = null
    var right: NewHomeSingleTask? = null
}
