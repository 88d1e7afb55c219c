/*
 * Reacts to each fragment the tab adapter creates. Refreshable list pages get pull-to-refresh
 * turned off and, once ready, a touch listener; other fragments are left alone.
 */
package com.fennedor.guild.base;

class PageBoundListener implements TabPagerAdapter.InstantiationListener {

    final ScrollTabLinker owner;

    PageBoundListener(ScrollTabLinker owner) {
        this.owner = owner;
    }

    @Override
    public void onFragmentInstantiated(BaseFragment fragment, int position) {
        // 列表页关闭下拉刷新,就绪后再设置ListView的触摸监听
        if (fragment instanceof RefreshListPage) {
            RefreshListPage p = ((RefreshListPage) fragment);
            p.setRefreshEnabled(false);//取消刷新
            fragment.registerListener(new PageReadyListener(this, fragment));
        }
    }
}
