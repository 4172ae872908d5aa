package com.Valvibex.info.framework.bean;

/**
 * 消息置为已读
 */
public class UpdateStatusBean extends BaseBean {
}
