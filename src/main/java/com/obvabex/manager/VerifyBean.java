package com.obvabex.manager;

import com.ralrovo.data.UploadImage;

/**
 * 上传图片结果: data 为图片路径
 */
public class VerifyBean extends UploadImage {
}
