package loop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.core.holder.XYBaseViewHolder

/**
 * The pages of a carousel (ViewPager2). Looping, it reports many rounds of its items, so the
 * pager can keep going in either direction; a page's position maps back to its item by
 * getRealPosition.
 */
abstract class LoopPagerAdapter<T>(data: List<T>) : RecyclerView.Adapter<XYBaseViewHolder>() {

    private val items = ArrayList<T>(data)
    private var onItemClick: ((T, Int) -> Unit)? = null

    /** Looping is set by the carousel (setIsInfinite); only more than one item loops. */
    var isInfinite = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /** The layout of one page; it fills the pager. */
    abstract fun getPageLayout(): Int

    /** Binds an item into its page. */
    abstract fun bindPage(holder: XYBaseViewHolder, item: T, realPosition: Int)

    /** A partial rebind of a page (play or pause): none unless a subclass has one. */
    open fun bindPagePayloads(holder: XYBaseViewHolder, item: T, realPosition: Int, payloads: List<Any>) {
    }

    fun setData(data: List<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun getRealPosition(position: Int): Int = if (items.isEmpty()) 0 else position % items.size

    /** The page that shows the first item: a whole number of rounds in, so both ways are open. */
    fun getStartPosition(): Int = if (itemCount > items.size) items.size * (LOOP_ROUNDS / 2) else 0

    fun setOnItemClickListener(listener: (T, Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = if (isInfinite && items.size > 1) items.size * LOOP_ROUNDS else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XYBaseViewHolder =
        XYBaseViewHolder(LayoutInflater.from(parent.context).inflate(getPageLayout(), parent, false))

    override fun onBindViewHolder(holder: XYBaseViewHolder, position: Int) {
        val realPosition = getRealPosition(position)
        val item = items[realPosition]
        holder.itemView.setOnClickListener { onItemClick?.invoke(item, realPosition) }
        bindPage(holder, item, realPosition)
    }

    override fun onBindViewHolder(holder: XYBaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val realPosition = getRealPosition(position)
            bindPagePayloads(holder, items[realPosition], realPosition, payloads)
        }
    }

    companion object {
        const val LOOP_ROUNDS = 200
    }
}
