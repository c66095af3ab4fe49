/*
 * Lists a programme's videos on demand and keeps one of them marked as selected. initBundle takes
 * any list passed in the arguments. initData either picks from that list at once or asks the
 * presenter for the programme's page, which arrives in handleVodProgramList. Each pick marks the
 * item, redraws the list and posts a ChangeVodProgramEvent. setVideoListStatus sets the mark from
 * the page's player without posting.
 */
package vod;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.RtfListPageFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A programme's videos on demand under its player: the list handed in, else the programme's page
 * from the server; the one asked for (snippetId, or the programme's current one, else the first)
 * is picked at once, a tap picks another, each pick posted as a ChangeVodProgramEvent.
 */
public class VideoListFragment extends RtfListPageFragment {

    public String programId;
    public String pid;
    public String snippetId;
    public boolean inChannel;
    public int type;
    public int pageNum;
    /**
     * The item picked last, first taken from the RTFFrom argument. pickFirst looks for its id when
     * no snippetId is given, and pick compares taps against it.
     */
    public VodProgramBean current;
    public final BaseQuickAdapter<VodProgramBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<VodProgramBean, BaseViewHolder>(R.layout.item_rft_vod) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, VodProgramBean item) {
                    holder.setText(R.id.tv_title, item.getTitle());
                    holder.setText(R.id.tv_period, item.getPeriod());
                    holder.itemView.setSelected(item.isSelect());
                }
            };

    public static VideoListFragment newInstance(String programId, String pid, String snippetId, boolean inChannel, int type,
                                                int pageNum, VodProgramBean vodProgram, ArrayList<VodProgramBean> list) {
        Bundle args = new Bundle();
        args.putString("programId", programId);
        args.putString("PID", pid);
        args.putString("snippetId", snippetId);
        args.putBoolean("inChannel", inChannel);
        args.putInt("type", type);
        args.putInt("page_num", pageNum);
        args.putParcelable("RTFFrom", vodProgram);
        // These keys ("PID", "page_num", "RTFFrom", "KEY_DATA") must match the ones initBundle
        // reads.
        args.putParcelableArrayList("KEY_DATA", list);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rft_vod_list;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        programId = bundle.getString("programId");
        pid = bundle.getString("PID");
        snippetId = bundle.getString("snippetId");
        inChannel = bundle.getBoolean("inChannel");
        type = bundle.getInt("type");
        pageNum = bundle.getInt("page_num", 1);
        current = bundle.getParcelable("RTFFrom");
        List<VodProgramBean> list = bundle.getParcelableArrayList("KEY_DATA");
        if (list != null) {
            // Copied into a new list so the adapter does not share the argument's list.
            adapter.setNewInstance(new ArrayList<>(list));
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        showList(adapter);
        adapter.setOnItemClickListener((a, view, position) -> pick(adapter.getItem(position), true));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The server is asked only when no list was handed in; otherwise the pick happens without
        // a request.
        if (adapter.getData().isEmpty()) {
            VodProgramListParams params = new VodProgramListParams();
            params.setProgramId(programId);
            params.setPageNum(pageNum);
            params.setPageSize(20);
            presenter().requestVodProgramList(params);
        } else {
            pickFirst();
        }
    }

    @Override
    public void handleVodProgramList(VodProgramListResult result) {
        if (result.getList() != null) {
            adapter.setNewInstance(new ArrayList<>(result.getList()));
        }
        // With a null list the adapter stays empty, so pickFirst picks nothing.
        pickFirst();
    }

    private void pickFirst() {
        // With snippetId "" and current's id "v7", wanted becomes "v7". With both missing, wanted
        // is null, no item matches, and the first item is picked.
        String wanted = snippetId != null && !snippetId.isEmpty() ? snippetId : current != null ? current.getId() : null;
        for (VodProgramBean bean : adapter.getData()) {
            if (bean.getId() != null && bean.getId().equals(wanted)) {
                pick(bean, false);
                return;
            }
        }
        // An empty list picks nothing and posts no event.
        if (!adapter.getData().isEmpty()) {
            pick(adapter.getData().get(0), false);
        }
    }

    /** Marks the item as the one playing (a tap on it again toggles) and tells the page. */
    private void pick(VodProgramBean bean, boolean tapped) {
        // again is true only for a tap on the item already picked. A pick that is not a tap always
        // selects its item.
        boolean again = tapped && current != null && bean.getId().equals(current.getId());
        for (VodProgramBean item : adapter.getData()) {
            // Items are matched by reference. On a repeat tap, a selected item is cleared and an
            // unselected one is selected, so tapping the playing item toggles it. The event is
            // posted either way.
            item.setSelect(item == bean && (!again || !bean.isSelect()));
        }
        current = bean;
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new ChangeVodProgramEvent(bean));
    }

    /** The page's player started or stopped the item with this id. */
    public void setVideoListStatus(String id, boolean play) {
        for (VodProgramBean item : adapter.getData()) {
            // When play is false, every mark is cleared. When play is true, only items whose id
            // equals id are marked; each item needs a non-null id.
            item.setSelect(play && item.getId().equals(id));
        }
        adapter.notifyDataSetChanged();
    }
}
