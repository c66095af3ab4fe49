/*
 * Shows a list of comments in a dialog fragment. The constructor copies the list into the field
 * and into the fragment arguments. onCreate refills the field from those arguments when the
 * framework has recreated the fragment through the no-argument constructor. onCreateView then
 * builds one text row per comment inside a scroll view, and showDialog adds the fragment under a
 * fixed tag.
 */
package commentui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.dao.model.response.news.CommentBean;

import java.util.ArrayList;
import java.util.List;

/** The comments held back as repeats of others: each author and text, in a scrolling list. */
public class MoreCommentsDialog extends DialogFragment {

    /**
     * Filled only by the list constructor or in onCreate, both before onCreateView reads it.
     */
    private final List<CommentBean> comments = new ArrayList<>();

    /**
     * Needed by the fragment framework to recreate the dialog; the list then comes from the
     * arguments.
     */
    public MoreCommentsDialog() {
    }

    public MoreCommentsDialog(List<CommentBean> comments) {
        this.comments.addAll(comments);
        // kept in the arguments too, so a dialog that the framework recreates shows them again
        Bundle arguments = new Bundle();
        arguments.putSerializable("comments", new ArrayList<>(comments));
        setArguments(arguments);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refills only when the field is empty, so a dialog made with the list constructor is not
        // filled twice.
        if (comments.isEmpty() && getArguments() != null && getArguments().getSerializable("comments") != null) {
            comments.addAll((List<CommentBean>) getArguments().getSerializable("comments"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 12dp in pixels, for example 24px at density 2; each row gets half of it, 12px, above and
        // below.
        int padding = Math.round(12 * inflater.getContext().getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        for (CommentBean comment : comments) {
            TextView row = new TextView(inflater.getContext());
            // Falls back to the content field when txt is null or empty.
            String text = TextUtils.isEmpty(comment.getTxt()) ? comment.getContent() : comment.getTxt();
            row.setText(comment.getUsername() + "：" + text);
            row.setPadding(0, padding / 2, 0, padding / 2);
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "MoreCommentsDialog");
    }
}
