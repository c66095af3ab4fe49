package emptyload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

/**
 * Puts a page's view into a load layout: the view, with a state page over it (loading, empty,
 * error) that is hidden while the content shows; a tap on the empty or error page asks for a
 * reload.
 */
public class LoadServiceBuilder {
    private View target;
    private Callback.OnReloadListener reloadListener;
    private FrameLayout loadLayout;
    private EmptyLayout stateView;

    public static LoadServiceBuilder newBuilder() {
        return new LoadServiceBuilder();
    }

    public LoadServiceBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    public LoadServiceBuilder setOnReloadListener(Callback.OnReloadListener listener) {
        this.reloadListener = listener;
        return this;
    }

    /** Wraps the target (in its parent's place when it has one); the content shows first. */
    public LoadServiceBuilder build() {
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateView = new EmptyLayout(target.getContext());
        stateView.setOnLayoutClickListener(v -> {
            if (reloadListener != null) {
                reloadListener.onReload(v);
            }
        });
        loadLayout.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showSuccess();
        return this;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showLoading() {
        stateView.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    public void showEmpty() {
        stateView.setErrorType(EmptyLayout.NODATA);
    }

    /** No data: the picture and the message given. */
    public void showEmpty(int imageRes, String message) {
        stateView.showError(EmptyLayout.NODATA, message);
        ((android.widget.ImageView) stateView.findViewById(com.dravator.basic.common.R.id.img_error_layout)).setImageResource(imageRes);
    }

    public void showError() {
        stateView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    public void showSuccess() {
        stateView.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }
}
