/*
 * Adds nothing to IBaseView; SearchContentPresenter uses only showResponse and showError.
 */
package com.valdaren.nearby.iview

import com.valdaren.module_core.base.IBaseView

interface ISearchContentView : IBaseView
