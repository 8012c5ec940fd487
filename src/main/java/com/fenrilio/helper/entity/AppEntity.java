package com.fenrilio.helper.entity;

/**
 * 数据库表的一行; 子类的 public 字段就是列
 */
public class AppEntity {
}
