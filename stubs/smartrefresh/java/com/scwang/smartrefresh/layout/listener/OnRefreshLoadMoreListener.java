// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served; the served 2.x moved package).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
