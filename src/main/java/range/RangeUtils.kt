package range

/** Bounds for counts. */
object RangeUtils {

    /** The value, at most max: 7 items capped at 5 are 5. */
    @JvmStatic
    fun coerceAtMost(value: Int, max: Int): Int = value.coerceAtMost(max)
}
