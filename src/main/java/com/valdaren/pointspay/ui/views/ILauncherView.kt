/*
 * View contract typed into LauncherPresenter; declares nothing beyond IBaseView.
 */
package com.valdaren.pointspay.ui.views

import com.valdaren.module_core.base.IBaseView

interface ILauncherView : IBaseView
