package com.hw.android.order.component;

import com.hw.android.order.data.bean.OrderDetail;

/**
 * 订购明细表变更后的回调
 */
public interface OrderDetailChangeListener {

    /**
     * 详情改变
     *
     * @param op     操作状态：1 添加，2 编辑，3 删除
     * @param index  详情下标
     * @param detail 新的订购明细对象
     */
    void onDetailChanged(int op, int index, OrderDetail detail);
}
