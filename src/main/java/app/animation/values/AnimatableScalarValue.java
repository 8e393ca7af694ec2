/*
 * Maps type to an animation. Types 0 and 1 both build a ScalarKeyframeAnimation and pass the type
 * through as its second argument, so type 1 yields new ScalarKeyframeAnimation(keyframes, 1). Type
 * 2 or any other value builds a PathKeyframeAnimation.
 */
package app.animation.values;

import java.util.ArrayList;

import keyframe.BaseKeyframeAnimation;
import keyframe.PathKeyframeAnimation;
import keyframe.ScalarKeyframeAnimation;

public final class AnimatableScalarValue extends BaseAnimatableValue {

    public final int type;

    @Override
    public BaseKeyframeAnimation createAnimation() {
        switch (type) {
            case 0:
                return new ScalarKeyframeAnimation(keyframes, 0);
            case 1:
                return new ScalarKeyframeAnimation(keyframes, 1);
            default:
                return new PathKeyframeAnimation(keyframes);
        }
    }

    public AnimatableScalarValue(ArrayList keyframes, int type) {
        super(keyframes);
        this.type = type;
    }
}
