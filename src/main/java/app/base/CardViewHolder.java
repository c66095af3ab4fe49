package app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of one card of a {@link BaseCardAdapter}.
 */
public class CardViewHolder extends RecyclerView.ViewHolder {

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
