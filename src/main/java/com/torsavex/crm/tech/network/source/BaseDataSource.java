package com.torsavex.crm.tech.network.source;

/**
 * A data source: it answers its loads through {@link LoadCallback}s (see {@link AsyncDispatchCenter}).
 */
public interface BaseDataSource {

    /**
     * The result of one load, told by the id of its request.
     */
    interface LoadCallback<T> {
        void loadSuccess(int requestId, T data);

        void loadFail(int requestId, int code, String message);
    }
}
