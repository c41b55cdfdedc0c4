package com.ralrovo.data;

/**
 * 上传图片结果: data 为图片路径
 */
public class UploadImage extends DataWrapper<String> {
}
