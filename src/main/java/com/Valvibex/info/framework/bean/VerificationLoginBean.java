package com.Valvibex.info.framework.bean;

/**
 * 验证码登录，返回与密码登录相同（token、userId）
 */
public class VerificationLoginBean extends LoginBean {
}
