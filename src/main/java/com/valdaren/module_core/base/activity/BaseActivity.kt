/*
 * Base activity that ties a presenter to its view for the activity's lifetime and registers with
 * EventBus only when the class declares subscriber methods. The presenter is attached before the
 * layout is set, so initView and initData can use it. onDestroy unregisters and detaches before
 * calling super.
 */
package com.valdaren.module_core.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valdaren.module_core.base.IBaseView
import com.valdaren.module_core.base.presenter.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * onCreate: presenter made and attached, layout set, status bar, EventBus (for classes with
 * @Subscribe methods), then initView and initData.
 */
abstract class BaseActivity<V : IBaseView, P : BasePresenter<V>> : AppCompatActivity() {

    val TAG: String = javaClass.simpleName

    protected lateinit var mPresenter: P

    abstract fun getLayout(): Int

    abstract fun getPresent(): P

    abstract fun getThis(): V

    abstract fun initView()

    abstract fun initData()

    abstract fun initStatusBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mPresenter is lateinit and is first assigned here, so nothing may read it before
        // onCreate.
        mPresenter = getPresent()
        mPresenter.attachView(getThis())
        setContentView(getLayout())
        initStatusBar()
        registerEventBus()
        initView()
        initData()
    }

    override fun onDestroy() {
        unregisterEventBus()
        mPresenter.detachView()
        super.onDestroy()
    }
}

/** EventBus throws on register for a class without @Subscribe methods, so only subscribers register. */
internal fun Any.registerEventBus() {
    // Walks this class and its superclasses, stopping at the first android or java class, and
    // looks for any method annotated @Subscribe; a subclass that declares one such method
    // registers.
    val hasSubscribers = generateSequence<Class<*>>(javaClass) { it.superclass }
        .takeWhile { !it.name.startsWith("android") && !it.name.startsWith("java") }
        .any { c -> c.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) } }
    if (hasSubscribers && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
}

internal fun Any.unregisterEventBus() {
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
}
