package unnamed

/** Counts the visits to customer service from a big withdrawal. */
object ServiceTracker {
    /**
     * Logged with withdraw_success as the page and customer_service_click as the event.
     */
    fun track() = StatisticsManager.onEvent("withdraw_success", "customer_service_click")
}
