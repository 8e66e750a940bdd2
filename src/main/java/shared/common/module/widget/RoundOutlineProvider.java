/*
 * Clips its view to a rounded rectangle the size of that view.
 */
package shared.common.module.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's corners by radius pixels.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    public float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        // Clipping is turned on here, so installing the provider is enough to round the view.
        // Without it the outline would only be a shape.
        view.setClipToOutline(true);
    }
}
