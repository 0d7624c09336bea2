/*
 * Snapshot of a CircularProgressButton's enabled flag and progress, taken in the constructor;
 * saveProgress refreshes only the progress. checkState compares the button with the snapshot. If
 * progress differs, it passes the button's current progress to setProgress. Only when progress
 * matches but the enabled flag differs does it pass the current flag to setEnabled.
 */
package com.ralvevex.app7018.view.cpb;

class StateManager {

    private boolean mIsEnabled;
    private int mProgress;

    public StateManager(CircularProgressButton circularProgressButton) {
        mIsEnabled = circularProgressButton.isEnabled();
        mProgress = circularProgressButton.getProgress();
    }

    public void saveProgress(CircularProgressButton circularProgressButton) {
        mProgress = circularProgressButton.getProgress();
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public int getProgress() {
        return mProgress;
    }

    public void checkState(CircularProgressButton circularProgressButton) {
        if (circularProgressButton.getProgress() != getProgress()) {
            circularProgressButton.setProgress(circularProgressButton.getProgress());
        } else if (circularProgressButton.isEnabled() != isEnabled()) {
            circularProgressButton.setEnabled(circularProgressButton.isEnabled());
        }
    }

}
