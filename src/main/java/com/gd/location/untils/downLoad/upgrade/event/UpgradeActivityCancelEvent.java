package com.gd.location.untils.downLoad.upgrade.event;

/**
 * 用户选择稍后提醒，关闭升级页面
 */
public class UpgradeActivityCancelEvent {
}
