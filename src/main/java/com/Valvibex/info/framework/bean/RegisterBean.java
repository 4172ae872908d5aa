package com.Valvibex.info.framework.bean;

/**
 * 注册，返回与密码登录相同（token、userId）
 */
public class RegisterBean extends LoginBean {
}
