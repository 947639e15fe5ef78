package com.evratro.lxc;

//自定义监听
public interface MyListener {
    /**
     * Single-method callback that delivers one String result, the chosen path.
     */
    void onResult(String path);
}
