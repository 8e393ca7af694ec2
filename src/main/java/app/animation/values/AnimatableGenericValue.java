/*
 * Chooses the animation by type: 0 builds a ColorKeyframeAnimation over the keyframes, and any
 * other value, negatives included, builds a GenericKeyframeAnimation.
 */
package app.animation.values;

import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.ColorKeyframeAnimation;
import keyframe.GenericKeyframeAnimation;

public final class AnimatableGenericValue extends BaseAnimatableValue {

    /**
     * Fixed at construction, so every animation created from one instance is of the same class.
     */
    public final int type;

    @Override
    public BaseKeyframeAnimation createAnimation() {
        switch (type) {
            case 0:
                return new ColorKeyframeAnimation(keyframes);
            default:
                return new GenericKeyframeAnimation(keyframes);
        }
    }

    public AnimatableGenericValue(List keyframes, int type) {
        super(keyframes);
        this.type = type;
    }
}
