// Stand-in for AnyLayer 3.5.0 (per.goweii.anylayer.Layer): a view put over a parent, with click bindings
// (with and without dismissing) and data binders run on every show.
package per.goweii.anylayer;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class Layer {
    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    public interface DataBinder {
        void bindData(Layer layer);
    }

    private final SparseArray<OnClickListener> clickListeners = new SparseArray<>();
    private final List<DataBinder> dataBinders = new ArrayList<>();
    private View view;

    protected abstract ViewGroup onGetParent();

    protected abstract View onCreateView(ViewGroup parent);

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    public Layer onClick(OnClickListener listener, int... viewIds) {
        for (int id : viewIds) clickListeners.put(id, listener);
        return this;
    }

    public Layer onClickToDismiss(final OnClickListener listener, int... viewIds) {
        return onClick((layer, v) -> {
            if (listener != null) listener.onClick(layer, v);
            dismiss();
        }, viewIds);
    }

    public Layer onClickToDismiss(int... viewIds) {
        return onClickToDismiss(null, viewIds);
    }

    public Layer bindData(DataBinder dataBinder) {
        dataBinders.add(dataBinder);
        return this;
    }

    public boolean isShow() {
        return view != null && view.getParent() != null;
    }

    /**
     * Attaches the view at once with no enter animation, unlike AnyLayer, which animates a layer
     * in; clicks are wired only when the view is first created.
     */
    public void show() {
        if (isShow()) return;
        ViewGroup parent = onGetParent();
        if (view == null) {
            view = onCreateView(parent);
            for (int i = 0; i < clickListeners.size(); i++) {
                final OnClickListener listener = clickListeners.valueAt(i);
                View target = view.findViewById(clickListeners.keyAt(i));
                if (target != null) target.setOnClickListener(v -> listener.onClick(this, v));
            }
        }
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onAttach();
        for (DataBinder dataBinder : dataBinders) dataBinder.bindData(this);
    }

    /**
     * Removes the view at once, where AnyLayer first plays an exit animation.
     */
    public void dismiss() {
        if (!isShow()) return;
        ((ViewGroup) view.getParent()).removeView(view);
        onDetach();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return view == null ? null : (V) view.findViewById(id);
    }
}
