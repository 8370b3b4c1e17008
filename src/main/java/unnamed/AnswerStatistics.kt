package unnamed

/** The idiom quiz's ad counter: reward videos shown since the last reset. */
object AnswerStatistics {

    var videoShows = 0
        private set

    @JvmStatic
    fun recordVideoShow() {
        videoShows++
    }

    /**
     * This is the same counter as recordVideoShow, so calling both for one ad counts it twice.
     */
    @JvmStatic
    fun recordAdShow() = recordVideoShow()

    /** A tap on the quiz's next button. */
    @JvmStatic
    fun trackNext() = StatisticsManager.onEvent("answer", "answer_next_click")

    @JvmStatic
    fun reset() {
        videoShows = 0
    }
}
