// Stand-in for the QQ open SDK's IUiListener (the QQ SDK is served by no registry): the answer to a QQ request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
