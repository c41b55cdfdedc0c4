package com.obvabex.hnview;

/**
 * 图片选择(调用方只持有该类型的字段)
 */
public class HN_SelectPicture {
}
