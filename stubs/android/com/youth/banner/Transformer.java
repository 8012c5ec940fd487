// 替身: 代替 com.youth.banner:banner 的 Transformer (这里没有仓库提供它): 翻页动画的类.
// 替身的 Banner 翻页不做动画.
package com.youth.banner;

public class Transformer {

    /**
     * 默认动画 (普通平移)
     */
    public static Class<? extends Transformer> Default = Transformer.class;
}
