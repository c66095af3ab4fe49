/*
 * Shows a programme's episodes in a dialog and hands a tapped episode to the listener. When the
 * view is created with programList still empty, load fetches one page of up to 50 episodes for
 * programId; a result fills programList and the adapter, and a failure shows a tap-to-retry view.
 * programList outlives the view, so reopening shows the kept list without loading. playId marks
 * the episode playing, and dismissing disposes the request and then calls the dismiss listener.
 */
package programlist

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.RftApiService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.rft.VodProgramListParams
import com.dravator.basic.dao.model.response.rtf.VodProgramBean
import com.dravator.basic.rft.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A radio programme's episodes in a dialog: the programme's list from the server, the one playing
 * marked; a tap hands the episode to the listener.
 */
class ProgramListDialog : DialogFragment() {

    /** Told which episode was tapped. */
    interface OnProgramSelectedListener {
        fun onProgramSelected(programBean: VodProgramBean)
    }

    /**
     * load reads this, so it must be set before the dialog's view is created.
     */
    private var programId: String? = null
    private var playId: String? = null
    private var selectedListener: OnProgramSelectedListener? = null
    private var dismissListener: (() -> Unit)? = null
    private var request: Disposable? = null
    /**
     * The adapter and getProgramList get copies, so changes made through either leave this list as
     * it is.
     */
    private val programList: MutableList<VodProgramBean> = ArrayList()
    private val adapter = object : BaseQuickAdapter<VodProgramBean, BaseViewHolder>(R.layout.item_rft_vod) {
        override fun convert(holder: BaseViewHolder, item: VodProgramBean) {
            holder.setText(R.id.tv_title, item.title)
            // The playing row shows the fixed label in place of its period and is marked selected.
            holder.setText(R.id.tv_period, if (item.id == playId) "正在播放" else item.period)
            holder.itemView.isSelected = item.id == playId
        }
    }

    fun setProgramId(programId: String) {
        this.programId = programId
    }

    fun setOnProgramSelectedListener(listener: OnProgramSelectedListener) {
        selectedListener = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun getProgramList(): List<VodProgramBean> = ArrayList(programList)

    fun setPlayId(playId: String?) {
        // Unlike updatePlayingState this does not refresh the rows, so it fits before the dialog
        // is shown.
        this.playId = playId
    }

    /** The episode now playing is marked again. */
    fun updatePlayingState(playId: String?) {
        this.playId = playId
        adapter.notifyDataSetChanged()
    }

    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, "ProgramListDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_rft_vod_list, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> selectedListener?.onProgramSelected(adapter.getItem(position)) }
        // The kept list is shown at once; an empty one, after an empty result or a failure, loads
        // again.
        adapter.setNewInstance(ArrayList(programList))
        if (programList.isEmpty()) {
            load()
        }
        return view
    }

    private fun load() {
        val params = VodProgramListParams().apply {
            pageNum = 1
            // Only this first page is asked for, so episodes after the 50th are not listed.
            pageSize = 50
            programId = this@ProgramListDialog.programId
        }
        request = RetrofitManager.getInstance().create(RftApiService::class.java)
            .getVodProgramList(params.mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                programList.clear()
                // A null list leaves the list empty.
                result.list?.let { programList.addAll(it) }
                // Clears the retry view of an earlier failure.
                adapter.removeEmptyView()
                adapter.setNewInstance(ArrayList(programList))
            }, {
                // A failure after the dialog has left its context shows nothing.
                val context = context ?: return@subscribe
                adapter.setEmptyView(TextView(context).apply {
                    text = "加载失败，点击重试"
                    // Retrying sends the whole request again, and the new request replaces the old
                    // one in the field.
                    setOnClickListener { load() }
                })
            })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing stops a late result from touching the adapter after the dialog is gone.
        request?.dispose()
        dismissListener?.invoke()
    }
}
