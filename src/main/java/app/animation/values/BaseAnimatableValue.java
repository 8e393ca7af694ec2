/*
 * Stores the keyframe list by reference, returns that same list from getKeyframes, and derives
 * isStatic and toString from it.
 */
package app.animation.values;

import java.util.Arrays;
import java.util.List;

import value.Keyframe;

public abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {

    public final List<Keyframe<V>> keyframes;

    public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public final List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public final boolean isStatic() {
        // An empty list, or a single keyframe that is itself static, means the value never
        // changes; two or more keyframes always count as animated.
        return keyframes.isEmpty()
                || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty list prints as an empty string; two keyframes print as "values=[k1, k2]" using
        // their own toString.
        if (!keyframes.isEmpty()) {
            sb.append("values=");
            Object[] obj = keyframes.toArray();
            sb.append(Arrays.toString(obj));
        }
        return sb.toString();
    }
}
