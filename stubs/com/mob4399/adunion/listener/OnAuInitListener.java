// AdUnion ad service stand-in: a listener that the project implements.
package com.mob4399.adunion.listener;

public interface OnAuInitListener {
    void onSucceed();
    void onFailed(String error);
}
