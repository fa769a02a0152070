/*
 * Callback that receives the list position of a row to remove.
 */
package com.g365.accelerate.whitelist;

/**
 * 移除监听器
 */
public interface ItemRemoveListener {
    public abstract void onItemRemove(int i);
}
