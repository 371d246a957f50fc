// Stand-in for the Hyphenate chat SDK: callback of an asynchronous call without a result.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);
}
