package com.example.pc.zst_sdk.bean;

import java.util.List;

/**
 * 多平台商品页的运营区域。
 */
public interface IntegerOperationView {
    /** 显示这些运营模块。 */
    void dealWiththeView(List<OperationEntity> list);
}
