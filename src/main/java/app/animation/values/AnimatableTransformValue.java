package app.animation.values;

import android.graphics.PointF;

import content.AnchorValue;
import content.Content;
import drawable.AnimatedDrawable;
import layer.Layer;
import model.ContentModel;

/**
 * Groups the animatable properties of a transform as final fields: anchor, position, scale,
 * rotation, skew, skew angle and three opacity values. The no-argument constructor leaves every
 * property null. toContent returns null, so this model produces no Content for a layer.
 */
public final class AnimatableTransformValue implements ContentModel {

    public final AnchorValue anchor;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableGenericValue scale;
    public final AnimatableFloatValue startOpacity;
    public final AnimatableGenericValue rotation;
    public final AnimatableFloatValue skew;
    public final AnimatableFloatValue skewAngle;
    public final AnimatableFloatValue endOpacity;
    public final AnimatableFloatValue opacity;

    public AnimatableTransformValue() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Arguments are stored in the order given. startOpacity comes between scale and rotation, not
     * next to endOpacity, so callers must match this order exactly.
     */
    public AnimatableTransformValue(AnchorValue anchor, AnimatableValue<PointF, PointF> position, AnimatableGenericValue scale, AnimatableFloatValue startOpacity, AnimatableGenericValue rotation, AnimatableFloatValue skew, AnimatableFloatValue skewAngle, AnimatableFloatValue endOpacity, AnimatableFloatValue opacity) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.startOpacity = startOpacity;
        this.rotation = rotation;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.endOpacity = endOpacity;
        this.opacity = opacity;
    }

    @Override
    public Content toContent(AnimatedDrawable drawable, Layer layer) {
        return null;
    }
}
