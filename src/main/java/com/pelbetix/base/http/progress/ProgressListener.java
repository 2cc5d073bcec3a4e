package com.pelbetix.base.http.progress;

/**
 * Reports progress as a current value against a total. onSuccess marks successful completion.
 */
public interface ProgressListener {
    /**
     * the listener of progress change
     *
     * @param max            total length
     * @param progress       current length
     */
    void onUpdate(long max, long progress);

    /**
     * when finished successfully.
     */
    void onSuccess();

}
