// Stand-in for AnyLayer 3.5.0 (per.goweii.anylayer.DialogLayer): a dialog layer over an activity's window,
// content view placed by gravity over a coloured background; a tap outside and the back key dismiss it
// unless turned off. Drag, blur and animations are not reproduced.
package per.goweii.anylayer;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public class DialogLayer extends Layer {
    public enum AnimStyle {
        ALPHA, ZOOM, LEFT, TOP, RIGHT, BOTTOM
    }

    private final Activity activity;
    private int contentViewId;
    private int gravity = Gravity.CENTER;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private OnBackPressedCallback backCallback;

    public DialogLayer(Activity activity) {
        this.activity = activity;
    }

    public DialogLayer contentView(int layoutId) {
        contentViewId = layoutId;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer dragDismiss(DragLayout.DragStyle dragStyle) {
        return this;
    }

    public DialogLayer animStyle(AnimStyle animStyle) {
        return this;
    }

    public DialogLayer backgroundBlurPercent(float percent) {
        return this;
    }

    public DialogLayer backgroundDimDefault() {
        backgroundColor = Color.argb(153, 0, 0, 0);
        return this;
    }

    public DialogLayer backgroundColorInt(int colorInt) {
        backgroundColor = colorInt;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    @Override
    protected ViewGroup onGetParent() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(activity);
        View background = new View(activity);
        background.setBackgroundColor(backgroundColor);
        background.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        root.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View content = LayoutInflater.from(activity).inflate(contentViewId, root, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        // taps on the content must not reach the background
        content.setClickable(true);
        root.addView(content);
        return root;
    }

    @Override
    protected void onAttach() {
        // Back presses are caught only in a ComponentActivity; in any other activity the back key
        // never dismisses this layer, whatever cancelableOnClickKeyBack says.
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (cancelableOnClickKeyBack) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
    }

    @Override
    protected void onDetach() {
        if (backCallback != null) backCallback.remove();
        backCallback = null;
    }
}
