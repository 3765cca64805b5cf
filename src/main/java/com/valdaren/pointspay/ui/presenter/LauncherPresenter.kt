/*
 * Presenter bound to ILauncherView that adds no members to BasePresenter.
 */
package com.valdaren.pointspay.ui.presenter

import com.valdaren.module_core.base.presenter.BasePresenter
import com.valdaren.pointspay.ui.views.ILauncherView

class LauncherPresenter : BasePresenter<ILauncherView>()
