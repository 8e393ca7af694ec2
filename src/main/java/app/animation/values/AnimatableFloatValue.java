/*
 * Float keyframes whose animation is a FloatKeyframeAnimation built over the same list;
 * AnimatableSplitPathValue relies on that type when it casts the result.
 */
package app.animation.values;

import java.util.ArrayList;

import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;

public final class AnimatableFloatValue extends BaseAnimatableValue<Float, Float> {

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }

    public AnimatableFloatValue(ArrayList keyframes) {
        super(keyframes);
    }
}
