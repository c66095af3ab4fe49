/*
 * Hands each period to one shared ShowNewsPaperHolder, along with its position among the data
 * rows.
 */
package app.home.ui;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ShowNewsPaperHolder;

import app.adapter.AdapterListeners;

/** A newspaper's periods, each its cover and name (ShowNewsPaperHolder). */
public class NewsPaperAdapter extends AdapterListeners<LastPeriodBean, XYBaseViewHolder> {
    private final ShowNewsPaperHolder holder = new ShowNewsPaperHolder(this);

    public NewsPaperAdapter() {
        super(R.layout.item_news_paper);
    }

    @Override
    protected void convert(XYBaseViewHolder viewHolder, LastPeriodBean period) {
        // Subtracting the header count turns the adapter position into the period's data index;
        // for example, position 3 with one header gives 2.
        holder.bindData(viewHolder, period, viewHolder.getBindingAdapterPosition() - getHeaderLayoutCount());
    }
}
