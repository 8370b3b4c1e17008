package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.ZfbLotteryData

/** The cells of a nine-grid lottery: each its prize's text, lit while the draw passes it. */
open class LotteryCellAdapter<T>(
    context: Context?,
    private val list: List<T>,
    private val title: (T) -> String?,
    private val selected: (T) -> Boolean
) : BaseAdapter() {

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the cell when it is a TextView, so the look is set only for new cells.
        val cell = convertView as? TextView ?: TextView(parent.context).apply {
            gravity = Gravity.CENTER
            // 80 dp in pixels, e.g. 240 px at density 3.
            height = (80 * resources.displayMetrics.density).toInt()
            setTextColor(Color.rgb(0x8B, 0x1A, 0x10))
        }
        val item = list[position]
        cell.text = title(item)
        // The colour is set on every bind, so a reused cell never keeps an old highlight.
        cell.setBackgroundColor(if (selected(item)) Color.rgb(0xFF, 0xC5, 0x31) else Color.rgb(0xFF, 0xF3, 0xE0))
        return cell
    }
}

/**
 * Cells show each LotteryData's title, lit while its selected flag is set.
 */
class LotteryAdapter(context: Context?, list: List<LotteryData>) :
    LotteryCellAdapter<LotteryData>(context, list, { it.title }, { it.selected })

class LotteryGridAdapter(context: Context?, list: List<ZfbLotteryData>) :
    LotteryCellAdapter<ZfbLotteryData>(context, list, { it.title }, { it.selected })

/** The outer cells of the 3×3 grid, clockwise from the top left; 4, the middle, is the start. */
private val RING = intArrayOf(0, 1, 2, 5, 8, 7, 6, 3)

/**
 * A draw's highlight: lights (light(cell)) the ring's cells in turn every 100 ms, twice round and on to the
 * cell at index, then calls done.
 */
fun runLotteryRing(handler: Handler, index: Int, light: (Int) -> Unit, done: () -> Unit) {
    // Two full rounds plus the target's place on the ring, e.g. index 5 gives 16 + 3 = 19. An
    // index not on the ring, such as 4, stops at cell 0 after two rounds.
    val steps = 2 * RING.size + RING.indexOf(index).coerceAtLeast(0)
    for (step in 0..steps) {
        // All steps are posted at once with growing delays, so the run ends 100 × steps ms later
        // and done runs with the last light.
        handler.postDelayed({
            light(RING[step % RING.size])
            if (step == steps) done()
        }, 100L * step)
    }
}
