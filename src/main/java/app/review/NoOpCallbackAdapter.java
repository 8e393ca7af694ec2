/*
 * Gives a download request a pause listener that declares no members of its own.
 */
package app.review;

import listeners.OnPauseListener;

public final class NoOpCallbackAdapter implements OnPauseListener {
}
