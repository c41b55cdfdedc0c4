package com.ralrovo.data;

/**
 * 运单列表, 运单详情也用它(取 list 第一条)
 */
public class WaybillWrapper extends DataWrapper<ListData<WaybillItem>> {
}
