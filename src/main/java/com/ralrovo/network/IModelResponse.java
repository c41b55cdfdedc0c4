package com.ralrovo.network;

/**
 * Result callback with no payload; only the tag string is passed back.
 */
public interface IModelResponse {
    public void onSuccess(String tag);
    public void onError(String tag);
}
