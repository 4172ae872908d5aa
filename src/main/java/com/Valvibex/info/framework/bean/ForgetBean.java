package com.Valvibex.info.framework.bean;

/**
 * 找回密码
 */
public class ForgetBean extends BaseBean {
}
