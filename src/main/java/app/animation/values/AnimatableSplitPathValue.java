/*
 * Animates a point from two independent float values, one per axis, instead of from a single list
 * of point keyframes.
 */
package app.animation.values;

import android.graphics.PointF;

import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;
import keyframe.PathSplitKeyframeAnimation;
import value.Keyframe;

public final class AnimatableSplitPathValue implements AnimatableValue<PointF, PointF> {

    public final AnimatableFloatValue xDimension;

    public final AnimatableFloatValue yDimension;

    public AnimatableSplitPathValue(AnimatableFloatValue xDimension, AnimatableFloatValue yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // There is no combined PointF keyframe list to return, so callers must use createAnimation
        // or the two dimension values.
        throw new UnsupportedOperationException(
                "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // The casts hold because AnimatableFloatValue.createAnimation always returns a
        // FloatKeyframeAnimation.
        return new PathSplitKeyframeAnimation((FloatKeyframeAnimation) xDimension.createAnimation(),
                (FloatKeyframeAnimation) yDimension.createAnimation());
    }

    @Override
    public boolean isStatic() {
        // Static only when neither axis changes; one animated axis makes the whole point animated.
        return xDimension.isStatic() && yDimension.isStatic();
    }
}
