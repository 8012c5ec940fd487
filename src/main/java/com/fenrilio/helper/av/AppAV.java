package com.fenrilio.helper.av;

public interface AppAV<C, V> {

    // == params ==

    /**
     * 可称作为：实现者，执行者，通道
     */
    public C module();

    /**
     * 可称作为：输入、载体、原料、符号、编码
     */
    public V output();

    /**
     * must, or NULL
     */
    public abstract int width();

    /**
     * must, or NULL
     */
    public abstract int height();

    /**
     * must, or NULL. Orientation enum.
     */
    public abstract int orientation();

}
