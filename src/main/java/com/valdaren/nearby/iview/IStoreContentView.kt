/*
 * View type for StoreContentPresenter, adding no members to IBaseView.
 */
package com.valdaren.nearby.iview

import com.valdaren.module_core.base.IBaseView

interface IStoreContentView : IBaseView
