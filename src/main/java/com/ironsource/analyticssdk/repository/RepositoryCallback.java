package com.ironsource.analyticssdk.repository;

/**
 * Receives the result of a repository call, on the repository's executor thread.
 */
public interface RepositoryCallback<T> {

    /**
     * Arrives on the executor thread, so any view work has to be posted to the main thread.
     */
    void onComplete(T result);
}
