package com.landalia.plugincommonbase.baseinterface;

/**
 * Result of an asynchronous query.
 */
public interface BaseCallBack {
    void onSuccess(Object result);

    /**
     * The result may be null, as when Bmob is not initialised.
     */
    void onFailuer(Object result);
}
