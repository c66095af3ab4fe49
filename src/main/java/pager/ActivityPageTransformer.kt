package pager

/** The activity cards' carousel: the neighbours shrink a little, as in a short topic carousel. */
class ActivityPageTransformer : CarouselPageTransformer(1)
