/*
 * Adapts an RxJava Observer to two callbacks: each item goes to onSuccess, and an error goes to
 * onError as its message alone, which may be null. The Disposable is not kept here, and completion
 * does nothing.
 */
package com.evraria.lib_network.discory

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Hands each answer on to onSuccess and each failure's message on to onError.
 */
abstract class DefaultObserver<T : Any> : Observer<T> {

    abstract fun onSuccess(response: T)

    abstract fun onError(message: String?)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        onError(e.message)
    }

    override fun onComplete() {
    }
}
