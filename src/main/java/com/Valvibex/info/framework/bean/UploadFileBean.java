package com.Valvibex.info.framework.bean;

/**
 * 上传反馈图片
 */
public class UploadFileBean extends BaseBean {
}
