/*
 * Restores and saves the bundled state of one owner's SavedStateRegistry. performRestore must run
 * once, while the owner's lifecycle is still INITIALIZED: it adds a Recreator and a registry
 * observer, then keeps the nested bundle stored under the registry key. performSave starts from
 * that restored bundle, lays a fresh bundle from each registered provider over it, and writes the
 * merged result back under the same key, so restored entries that no provider claimed carry over
 * to the next save.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.Map;

import arch.SafeIterableMap;

public final class SavedStateRegistryController
{
    public final SavedStateRegistry mRegistry;
    public final SavedStateRegistryOwner mOwner;

    public SavedStateRegistryController(SavedStateRegistryOwner owner)
    {
        mOwner = owner;
        mRegistry = new SavedStateRegistry();
    }

    public final void performRestore(Bundle savedState)
    {
        Lifecycle lifecycle = mOwner.getLifecycle();
        // Restoring later would miss lifecycle events the observers rely on, so any state past
        // INITIALIZED is rejected.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED)
        {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(mOwner));

        SavedStateRegistry registry = mRegistry;
        // A second restore would overwrite mRestoredState and add duplicate observers.
        if (registry.mRestored)
        {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null)
        {
            // A missing key leaves mRestoredState null, which performSave then skips.
            registry.mRestoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.mRestored = true;
    }

    public final void performSave(Bundle outBundle)
    {
        SavedStateRegistry registry = mRegistry;
        Bundle components = new Bundle();
        Bundle restoredState = registry.mRestoredState;
        if (restoredState != null)
        {
            components.putAll(restoredState);
        }
        SafeIterableMap providers = registry.mComponents;
        // Iterator that tolerates additions while the providers are saved
        SafeIterableMap.IteratorWithAdditions iterator = providers.new IteratorWithAdditions();
        // Registering the iterator in the map's iterator table is what lets it see providers added
        // while saving is in progress.
        providers.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            // A provider whose key matches a restored entry replaces that entry.
            components.putBundle((String) entry.getKey(),
                    ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

}
