// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 HyphenateException (这里没有仓库提供它).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String desc) {
        super(desc);
    }
}
