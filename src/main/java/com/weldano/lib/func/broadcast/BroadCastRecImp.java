/*
 * Callback that receives a broadcast's action name and an untyped value.
 */
package com.weldano.lib.func.broadcast;

/**
 * 广播接口
 *
 */
public interface BroadCastRecImp {
    void recBroadCast(String action, Object value);
}
