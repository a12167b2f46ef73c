/*
 * Holds two mutable static values shared across the whole process.
 */
package com.talbebex.pay;

public class PayTypes {
    // 支付类型
    public static int PAY_TYPE = -1;
    // 支付类型参数
    public static String PAY_R = "";
}
