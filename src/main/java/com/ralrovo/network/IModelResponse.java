package com.ralrovo.network;

/**
 * Result callback with no parsed payload; only the response text or the error is passed back.
 */
public interface IModelResponse {
    public void onSuccess(String result);
    public void onError(String error);
}
