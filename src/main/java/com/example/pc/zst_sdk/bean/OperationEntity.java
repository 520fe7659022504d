package com.example.pc.zst_sdk.bean;

/**
 * 运营模块的一块（UrlHandle.getMainModules 返回的列表项）。
 */
public class OperationEntity {
}
