package com.evratro.lxc;

//自定义监听
public interface MyListener {
    /**
     * Single-method callback that delivers one String result named type.
     */
    void onResult(String type);
}
