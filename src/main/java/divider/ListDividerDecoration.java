package divider;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.dravator.basic.core.R;

/**
 * A thin grey line under each row of a vertical list.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, R.drawable.list_divider));
    }
}
