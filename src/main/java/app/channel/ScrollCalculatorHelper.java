package app.channel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Plays the video of a news list that lies wholly inside the play band (below the top bar, above
 * the bottom bar) while the list scrolls; the players are the views with the given id in the rows.
 */
public class ScrollCalculatorHelper {
    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible;
    private int lastVisible;
    private int playPosition = -1;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    /** The list came to rest at its end. */
    public boolean isAtBottom(RecyclerView recyclerView, int newState) {
        return newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1);
    }

    public void updateVisibleRange(int firstVisiblePosition, int lastVisiblePosition) {
        this.firstVisible = firstVisiblePosition;
        this.lastVisible = lastVisiblePosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /** The player of the row at an adapter position, null when the row is not laid out or has none. */
    public XYVideoPlayer getVideoPlayer(RecyclerView recyclerView, int position, int id) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        View view = holder.itemView.findViewById(id);
        return view instanceof XYVideoPlayer ? (XYVideoPlayer) view : null;
    }

    public void setPlayPosition(RecyclerView recyclerView, int position) {
        playPosition = position;
        XYVideoPlayer player = getVideoPlayer(recyclerView, position, playId);
        if (player != null) {
            player.setPlayPosition(position);
        }
    }

    public void startPlay(XYVideoPlayer player) {
        player.startPlayLogic();
    }

    /** Starts the first visible player that lies wholly in the band, unless it already plays. */
    public void autoPlay(RecyclerView recyclerView) {
        for (int position = Math.max(firstVisible, 0); position <= lastVisible; position++) {
            XYVideoPlayer player = getVideoPlayer(recyclerView, position, playId);
            if (player == null) {
                continue;
            }
            Rect rect = new Rect();
            player.getGlobalVisibleRect(rect);
            if (rect.top >= rangeTop && rect.bottom <= rangeBottom && rect.height() == player.getHeight()) {
                int state = player.getCurrentState();
                if (state == GSYVideoView.CURRENT_STATE_NORMAL || state == GSYVideoView.CURRENT_STATE_ERROR) {
                    setPlayPosition(recyclerView, position);
                    startPlay(player);
                }
                return;
            }
        }
    }
}
