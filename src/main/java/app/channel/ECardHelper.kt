/*
 * Checks a user's e-card payment status or card info on an IO thread and handles the reply on the
 * main thread. openPayment passes the status to ECardPayObserver, which opens a web page built
 * from ServerConfig.getAppKey() or shows a notice dialog whose confirm button opens the base page.
 * loadECard posts an ECardData event through EventBus. The event carries null data when nobody is
 * logged in, or the server's map when the query succeeds.
 */
package app.channel

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.dravator.basic.common.base.BaseResponse3
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.hz.ECardParam
import com.dravator.basic.dao.model.response.hz.ECardData

import app.network.ECardApi
import app.network.ServerConfig

import user.UserManager

import io.reactivex.schedulers.Schedulers

import dialog.DialogBuilder

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Observer

object ECardHelper {

    fun openPayment(context: Context, payType: Int, userId: String, qrCode: String = "") {
        val api = RetrofitManager.getInstance().create(ECardApi::class.java)
        api.checkPayStatus(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ECardPayObserver(payType, context, qrCode))
    }

    fun loadECard() {
        if (!UserManager.getInstance().isLogin()) {
            // Posted instead of making a request.
            EventBus.getDefault().post(ECardData(null))
            return
        }
        RetrofitManager.getInstance().create(ECardApi::class.java).getUserEcardInfo(ECardParam())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ECardQueryObserver())
    }

    class ECardQueryObserver : Observer<BaseResponse3<HashMap<String, String>>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: BaseResponse3<HashMap<String, String>>) {
            // A failed response or a network error posts nothing, so subscribers keep whatever
            // they last received.
            if (t.isSuccess()) {
                EventBus.getDefault().post(ECardData(t.data))
            }
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

    }

    class ECardPayObserver(private val payType: Int, private val context: Context, private val qrCode: String) :
        Observer<BaseResponse3<Boolean>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(response: BaseResponse3<Boolean>) {
            if (response.isSuccess()) {
                // payType 1 opens the pay route with the QR code percent-encoded by Uri.encode.
                // payType 2 opens the payment-code route. Any other value does nothing, and qrCode
                // is read only for payType 1.
                if (response.data) {
                    if (payType == 1) {
                        NewsJumpHelper.openWebUrl(context, ServerConfig.getAppKey() + "#/pay?qrCode=" + Uri.encode(qrCode))
                    } else if (payType == 2) {
                        NewsJumpHelper.openWebUrl(context, ServerConfig.getAppKey() + "#/?payCode=1")
                    }
                } else {
                    if (payType == 1 || payType == 2) {
                        // The context must be an Activity here, or the cast throws.
                        DialogBuilder.Builder(context as Activity).setContent("您暂未开通示例平台支付").setContentPadding(40, 40, 40, 40)
                            .setSingleButton(true).setConfirmText("确认").setListener(ECardDialogListener(context)).build().show()
                    }
                }
            } else {
                // A failed response, like an error below, falls back to opening the base page.
                NewsJumpHelper.openWebUrl(context, ServerConfig.getAppKey())
            }
        }

        override fun onError(e: Throwable) {
            NewsJumpHelper.openWebUrl(context, ServerConfig.getAppKey())
        }

        override fun onComplete() {
        }

        class ECardDialogListener(private val context: Context) : DialogBuilder.OnDialogClickListener {
            override fun onInputChanged(input: String) {
            }

            override fun onConfirm() {
                NewsJumpHelper.openWebUrl(context, ServerConfig.getAppKey())
            }

            override fun onCancel() {
            }

        }

    }
}
