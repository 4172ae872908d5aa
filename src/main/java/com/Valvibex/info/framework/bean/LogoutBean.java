package com.Valvibex.info.framework.bean;

/**
 * 退出登录、注销账号
 */
public class LogoutBean extends BaseBean {
}
