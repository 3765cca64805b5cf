/*
 * View contract implemented by BlankFragment for HomePresenter; adds nothing to IBaseView.
 */
package com.valdaren.pointspay.ui.views

import com.valdaren.module_core.base.IBaseView

interface IHomeView : IBaseView
