/*
 * Base ViewModel that runs work in viewModelScope and reports progress and failures through a
 * single StateFlow of BaseViewState. safeLaunch attaches an exception handler so uncaught errors
 * become Error states. execute builds on safeLaunch: it calls beforeWork (Loading by default),
 * then the suspend task, then either succeed or error handling. Failed responses go through the
 * overridable handleError(Error) hook before being published, while thrown exceptions go to
 * processError or handleError(Throwable). setState lets subclasses publish states or plain data
 * directly.
 */
package com.evrovo.qsdoctor.base

import android.graphics.Typeface
import android.os.Parcelable
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.GlobalVm
import com.evrovo.qsdoctor.router.RouterProvider
import com.evrovo.qsdoctor.utils.LOG
import java.net.SocketTimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class BaseVM : ViewModel() {

    companion object {
        private const val TAG = "BaseVM"
    }

    interface BaseFactory<out T : BaseVM> {
        fun create(id: String): T
    }

    interface ParamsFactory<out T : BaseVM, P : Parcelable> {
        fun create(params: P): T
    }

    /**
     * Starts at Empty; every state change here replaces the value, so collectors see only the
     * latest state.
     */
    private val _uiState = MutableStateFlow<BaseViewState<*>>(BaseViewState.Empty)
    val uiState: StateFlow<BaseViewState<*>> = _uiState
    /**
     * Resolved on first access, so App.gvm() is not called during construction.
     */
    val gvm: GlobalVm by lazy { App.gvm() }

    /**
     * Requires routerProvider to hold a value; when it is null, !! throws NullPointerException.
     */
    fun router(): RouterProvider = gvm.routerProvider.value!!

    init {
        LOG.d(javaClass.simpleName, "lifecycle init")
    }

    /**
     * Throwables escaping a safeLaunch block, including non-Exception throwables that execute does
     * not catch, become an Error state via handleError(Throwable).
     */
    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handleError(exception)
        }
    }

    fun safeLaunch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(handler) {
            block.invoke(this)
        }
    }

    override fun onCleared() {
        LOG.d(javaClass.simpleName, "lifecycle onCleared")
        super.onCleared()
    }

    /**
     * Hook for failed responses: return true to mark the error handled and keep it out of uiState.
     */
    protected open fun handleError(err: BaseViewState.Error): Boolean {
        return false
    }


    protected fun <T> execute(
        beforeWork: () -> Boolean = ::startLoading,
        succeed: ((BaseResp<T>) -> Unit)? = null,
        processError: ((Throwable) -> Unit)? = null,
        task: suspend CoroutineScope.() -> BaseResp<T>
    ) = safeLaunch {
        // Exceptions thrown inside succeed also land in this catch.
        try {
            // Returning false from beforeWork skips the request entirely.
            if (!beforeWork()) return@safeLaunch

            val resp = task()
            if (resp.isOk()) {
                // 成功
                succeed?.invoke(resp)
            } else {
                // 失败
                processError?.invoke(resp.parseException()) ?: handleError(resp)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation of viewModelScope stops the coroutine instead of being
            // shown as an error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is SocketTimeoutException) {
                // Only the fallback path swaps a timeout for a new Exception with a fixed message;
                // processError still receives the original exception.
                processError?.invoke(e) ?: handleError(Exception("请求超时"))
            } else {
                processError?.invoke(e) ?: handleError(e)
            }
        }
    }


    fun <T> setState(r: T) {
        LOG.d("BaseVM", "setState -> $r")
        // For example, setState(5) publishes Data(5), while setState(BaseViewState.Loading)
        // publishes Loading unchanged.
        when (r) {
            is BaseViewState<*> -> {
                _uiState.value = r
            }

            else -> {
                _uiState.value = BaseViewState.Data(r)
            }
        }
    }

    open fun startLoading(): Boolean {
        _uiState.value = BaseViewState.Loading
        LOG.d("BaseVM", "startLoading = ${this.javaClass.simpleName}")
        return true
    }

    open fun stopLoading() {
        _uiState.value = BaseViewState.ShowData
        LOG.d("BaseVM", "startLoading = ${this.javaClass.simpleName}")
    }

    protected open fun handleError(exception: Throwable) {
        LOG.e("BaseVM", "handleError = ${exception.message}", exception)
        _uiState.value = BaseViewState.Error(exception)
    }

    private fun handleError(r: BaseResp<*>) {

        LOG.d("BaseVM", "handleError = $r  | TaskListSection:###")

        val err = BaseViewState.Error(r.parseException())
        if (!handleError(err))
            _uiState.value = err
    }

    fun toastBold(message: String) {
        val toast = Toast.makeText(App.context, message, Toast.LENGTH_LONG)
        try {
            // Styling is best-effort: the view may be null, and any lookup failure is caught so
            // the toast still shows.
            toast.view?.let {
                val textView: TextView = it.findViewById(android.R.id.message)!!
                textView.setTypeface(textView.typeface, Typeface.BOLD)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toast.show()
    }

    fun toast(message: String) {
        val toast = Toast.makeText(App.context, message, Toast.LENGTH_LONG)
        toast.show()
    }

}
