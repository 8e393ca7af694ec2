/*
 * Combines seven constraint controllers (charging, battery not low, storage not low, network
 * connected, unmetered, not roaming, metered) and decides whether a work id may run. Controllers
 * call back into this tracker. onConstraintMet checks each id against every controller again
 * before passing the runnable ids on, and onConstraintNotMet forwards ids unchanged. replace
 * detaches the callbacks, gives every controller the new work set, then attaches them again; reset
 * clears the ids and stops trackers left with no listeners. Every public method holds mLock.
 */
package work.constraints;

import android.content.Context;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;
import executor.TaskExecutor;
import trackers.ConstraintTracker;
import work.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds all the {@link ConstraintController}s and tells whether a piece of work
 * is held back by any of them.
 */
public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final WorkConstraintsCallback mListener;
    /**
     * The fixed set of controllers built in the constructor; canRunWork checks them in this order.
     */
    public final ConstraintController<?>[] mConstraintControllers;
    /**
     * Guards the controllers' callbacks and id lists; it is reentrant, so onConstraintMet can call
     * canRunWork while holding it.
     */
    public final Object mLock;

    public WorkConstraintsTracker(Context context,
                                  TaskExecutor taskExecutor,
                                  WorkConstraintsCallback listener) {
        // Controllers get the application context, not the one passed in.
        Context appContext = context.getApplicationContext();
        mListener = listener;
        mConstraintControllers = new ConstraintController[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        mLock = new Object();
    }

    /**
     * @param workSpecId The id of the work to query
     * @return {@code true} if not constrained
     */
    public boolean canRunWork(String workSpecId) {
        // A controller with no reading yet (null currentValue) never blocks. The method returns
        // false at the first controller that has a value, is constrained and lists the id; for
        // example, a low-storage reading with the id in the storage controller's list gives false.
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintControllers) {
                Object value = controller.currentValue;
                if (value != null
                        && controller.isConstrained(value)
                        && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug(TAG,
                            String.format("Work %s constrained by %s", workSpecId,
                                    controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /** Hands the listener the ids among these that no controller holds back any more. */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        // Only ids that pass canRunWork are passed on; the listener is called even when the list
        // is empty.
        synchronized (mLock) {
            List<String> unconstrainedWorkSpecIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (canRunWork(workSpecId)) {
                    unconstrainedWorkSpecIds.add(workSpecId);
                }
            }
            if (mListener != null) {
                mListener.onAllConstraintsMet(unconstrainedWorkSpecIds);
            }
        }
    }

    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (mLock) {
            if (mListener != null) {
                mListener.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /**
     * Resets the tracker to operate with a new set of work specs.
     *
     * @param workSpecs The new work specs to schedule
     */
    public void replace(Collection workSpecs) {
        // Each controller's callback is cleared before its work set changes and is set back to
        // this tracker only after all controllers hold the new set; each change goes through
        // updateCallback with the controller's current value.
        synchronized (mLock) {
            // Remove listeners.
            for (ConstraintController controller : mConstraintControllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }

            for (ConstraintController<?> controller : mConstraintControllers) {
                controller.replace(workSpecs);
            }

            // Add new listeners.
            for (ConstraintController controller : mConstraintControllers) {
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    /**
     * Only controllers that have ids are touched. The controller is removed from its tracker's
     * listeners under the tracker's own lock, and tracking stops only when that removal leaves the
     * listeners empty.
     */
    public void reset() {
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintControllers) {
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    ConstraintTracker tracker = controller.tracker;
                    // Stop the tracker once its last listener is gone.
                    synchronized (tracker.lock) {
                        if (tracker.listeners.remove(controller) && tracker.listeners.isEmpty()) {
                            tracker.stopTracking();
                        }
                    }
                }
            }
        }
    }

}
