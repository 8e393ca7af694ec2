/*
 * Contract for a keyframed property: its keyframes, an animation built from them, and whether it
 * stays constant over time.
 */
package app.animation.values;

import java.util.List;

import keyframe.BaseKeyframeAnimation;
import value.Keyframe;

public interface AnimatableValue<K, A> {

    List<Keyframe<K>> getKeyframes();

    BaseKeyframeAnimation<K, A> createAnimation();

    boolean isStatic();
}
