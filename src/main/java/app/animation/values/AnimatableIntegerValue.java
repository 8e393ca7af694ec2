/*
 * Picks the animation from type: 0 gives an IntegerKeyframeAnimation and any other value a
 * SolidKeyframeAnimation. Each createAnimation call builds a new object over the same keyframe
 * list.
 */
package app.animation.values;

import java.util.ArrayList;

import keyframe.BaseKeyframeAnimation;
import keyframe.IntegerKeyframeAnimation;
import keyframe.SolidKeyframeAnimation;

public final class AnimatableIntegerValue extends BaseAnimatableValue {

    public final int type;

    @Override
    public BaseKeyframeAnimation createAnimation() {
        switch (type) {
            case 0:
                return new IntegerKeyframeAnimation(keyframes);
            default:
                return new SolidKeyframeAnimation(keyframes);
        }
    }

    public AnimatableIntegerValue(ArrayList keyframes, int type) {
        super(keyframes);
        this.type = type;
    }
}
