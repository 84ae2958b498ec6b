/*
 * Holds a field-injected UserServiceImpl for a BaseView and declares no methods of its own.
 */
package com.quaribex.mcatch.mvp.presenter.login

import com.bribenex.base.presenter.BasePresenter
import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.service.impl.UserServiceImpl
import javax.inject.Inject

/**
 * Presenter of a registration screen that no component wires any more: it holds only what its
 * generated factory and injector set.
 */
class RegisterPresenter @Inject constructor() : BasePresenter<BaseView>() {

    /**
     * Field injection sets this after construction; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userServiceImpl: UserServiceImpl
}
