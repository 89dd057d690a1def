package huya.com.screenmaster.home.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a guide overlay: the mask's alpha, the view it points at, its
 * components and how it reacts to touches. createGuide hands them to a GuideManager.
 */
public class GuideBuilder {

    /**
     * Told when the guide has appeared and when it has gone, with the reason: 1 the guided action
     * (the target touched, or with no target the guide itself), 2 cancelled by the user (back),
     * 0 closed by a touch elsewhere.
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss(int reason);
    }

    int alpha = 150;
    View targetView;
    boolean overlayTarget;
    boolean outsideTouchable;
    boolean autoDismiss = true;
    int highTargetPadding;
    final List<IUiComponent> components = new ArrayList<>();
    OnVisibilityChangedListener listener;

    /**
     * The mask's alpha, 0 to 255.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * True covers the target with the mask too; false leaves a hole around it.
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * True lets touches outside the target reach the views below.
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * True closes the guide on a touch outside the target.
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * Space in dp kept around the target's hole.
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = padding;
        return this;
    }

    public GuideBuilder addComponent(IUiComponent component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideManager createGuide() {
        return new GuideManager(this);
    }
}
