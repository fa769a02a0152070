/*
 * Callback that receives the list position of a row to add.
 */
package com.g365.accelerate.whitelist;

/**
 * 添加监听器
 */
public interface ItemAddListener {
    public abstract void onItemAdd(int i);
}
