package com.hw.android.order.data.bean;

/**
 * Result of one order upload.
 */
public class UploadBean extends ResultBean {
}
