package com.Valvibex.info.framework.bean;

/**
 * 发送短信验证码
 */
public class GetCodeBean extends BaseBean {
}
