package com.gd.location.untils.downLoad.upgrade.event;

/**
 * 用户已对更新作出选择（开始下载、取消或无网络），关闭升级页面
 */
public class UpgradeActivityFinishEvent {
}
