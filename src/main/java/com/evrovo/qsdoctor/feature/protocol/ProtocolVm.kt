/*
 * Backs a privacy-consent screen by holding the dialog's visibility, a delayed-reveal flag and the
 * full consent notice text, and then routes the user onward. On creation it reads the stored
 * agreement flag from the shared gvm state, sets the dialog visibility from it, and flips showDaly
 * a second later. The user's choice goes back to gvm and closes the dialog. navToHome starts a
 * version check, loads the homepage config and picks a destination from it.
 */
package com.evrovo.qsdoctor.feature.protocol

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.feature.destinations.HomePageDestination
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.router.HomeTab
import com.evrovo.qsdoctor.router.withArgs
import com.evrovo.qsdoctor.utils.LOG
import java.io.IOException
import java.nio.charset.Charset
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class ProtocolVm @Inject constructor(
    val userRepo: UserRepo
) : BaseVM() {

    /**
     * Starts visible so the dialog shows until the coroutine in init has read the stored agreement
     * flag.
     */
    private val _isShowProtocolDialog: MutableState<Boolean> = mutableStateOf(true)
    val isShowProtocolDialog: State<Boolean> get() = _isShowProtocolDialog

    var fullText: MutableState<String> = mutableStateOf("")

    /**
     * Turns true one second after init or after showDialog; nothing here ever sets it back to
     * false.
     */
    var showDaly: MutableState<Boolean> = mutableStateOf(false)

    init {
        safeLaunch{
            // The dialog is hidden only when gvm already records that the user agreed.
            _isShowProtocolDialog.value = !gvm.hasAgreementUserPrivacyProtocol.value
            delay(1000)
            showDaly.value = true
        }
        // This is set synchronously, after the coroutine above has only been launched, so the
        // notice text is ready before the delayed flag flips.
        fullText.value = "感谢您选择使用医路轻松!\n" +
            "\n" +
            "为更好地保障您的个人权益，在您使用我们的产品及服务前，请务必审慎阅读《用户注册协议》、《隐私政策》，以帮助您了解您的个人权利及我们对您的个人信息的收集/使用/保存/传输/对外提供/保护等情况。\n" +
            "\n" +
            "1.为将应用的缓存数据保存到您的设备(例如对用户基本资料数据、图片和日志进行缓存)，我们会申请您的存储权限。\n" +
            "2.当您通过预留联系方式联系我们的客服时，我们会申请您的手机/电话状态权限。\n" +
            "3.为保障您在使用医路轻松产品安全稳定，进行线上崩溃/错误日志统计等，我们会申请您的设备信息权限。\n" +
            "4.为保证您在自主选择使用科普视频辅助拍摄工具、上传特定类型任务成果等功能时的正常可用，我们会申请您的摄像头、麦克风、访问个人相册及文件夹权限。\n" +
            "5.为保证您正常使用医路轻松的产品及服务，我们还会申请您的网络状态权限，以查看您在使用产品及服务时的网络状态是否正常及安全。\n" +
            "6.如您想注册为医生（师）身份，为进行身份验证，我们会收集您的姓名，个人身份信息（证件类型、身份证号码），个人生物识别信息（面部识别特征，免冠正面照），教育及工作信息（所在医院名称、所在科室、职业类别、职称、执业年限、资质认证信息的擅长领域、个人简介），医生执业证，医师资格证，职称证书，工作胸牌（选填项）。\n" +
            "7.为帮助您完成特定类型的任务，您需要提交完成各个任务所必须的个人上网记录（个人操作记录）和个人位置信息（精准定位信息）。\n" +
            "8.针对特殊任务类型，需要确认唯一角色或者人员标识，多用于临床研究项目流程，在注册后，经过身份首次审核后，会发放对应临床研究数据收集任务，注册人本人接收到任务，需要上传对应数据信息，在上传提交的时候，会进行人脸识别，收集五官和脸型所有面部信息，进行注册信息内部审核，保证提交任务数据的人是注册以及接受任务本人，符合GCP要求，保证研究数据的真实性和严谨性。\n" +
            "9.如果您领取了相应任务，当任务完成时您可以获得平台约定的报酬，为此我们会另外收集您的银行账户信息：开户行、银行卡卡号，以便实现后续打款操作。\n" +
            "10.当您需要通过平台上传临床试验研究的资料时，您需要邀请符合临床试验条件的受试者，在取得受试者签署的知情同意书后，协助开展临床试验，通过本平台填写受试者的个人基本资料（个人姓名、年龄、性别、民族、个人电话号码）、个人身份信息（身份证）、个人健康生理信息（病症、检验报告、用药记录、药物食物过敏信息、诊治情况）和个人上网记录的个人操作记录（受试者分组、受试者编码、受试者ID、提交人名称、提交情况、CRF量表结构、手签文件确认内容相关信息）\n" +
            "11.我们会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息;我们也为您提供了访问、更正、撤回授权、删除您的个人信息的路径，以保障您的权利。\n" +
            "12.我们的产品、网站和服务主要面向成人。若您是 18 周岁以下的未成年人，请您不要或终止使用我们的产品和/或服务。\n" +
            "13.如您有任何疑问，您可以通过《隐私政策》规定的联系方式联系我们，我们将在规定时限内处理您的问题。"
    }

    /**
     * The dialog closes whatever isAgree is; only the stored flag in gvm tells agreement from
     * refusal.
     */
    fun updateAgreementUserPrivacyProtocol(isAgree: Boolean) {
        gvm.updateAgreementUserPrivacyProtocol(isAgree)
        _isShowProtocolDialog.value = false
    }

    fun showDialog(){
        _isShowProtocolDialog.value = true
        // Because showDaly is never reset, a second call while it is already true leaves it true
        // during the one-second delay.
        safeLaunch {
            LOG.d("ProtocolVm","showDialog1")
            delay(1000)
            showDaly.value = true
            LOG.d("ProtocolVm","showDialog2")
        }
    }

    /**
     * Navigates only when the marketing config call returns a non-null result; on null the user
     * stays on this screen.
     */
    fun navToHome() {
        viewModelScope.launch {
            gvm.init()
            // This launches its own coroutine and is not awaited, so navigation can happen before
            // the version result arrives.
            checkVersionV2()
            userRepo.getConfigMarketingClientDictGet()?.let {
                gvm.homepageConfig.value = it.homepage
                // isShow is compared as the string "true"; a logged-in user reaches the home page
                // even when the config hides it.
                if (gvm.homepageConfig.value?.isShow == "true" || gvm.hasLogin.value) {
                    router().nav(HomePageDestination, true)
                } else {
                    // Users who are not logged in and whose config does not show the homepage land
                    // on the toolbox tab of "/home" instead.
                    router().nav(
                        withArgs(
                            "/home", "tab" to HomeTab.TOOLBOX.type
                        )
                    )
                }
            }
        }
    }

    private fun loadStringFromAssets(context: Context, fileName: String?): String {
        return try {
            val assetManager = context.assets
            val inputStream = assetManager.open(fileName!!)
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()
            String(bytes, Charset.forName("UTF-8"))
        } catch (e: IOException) {
            // 处理读取文件时的异常
            e.printStackTrace()
            ""
        }
    }

    private fun checkVersion() {
        safeLaunch {
            val res = userRepo.checkVersion()

            res?.let {
                gvm.versionConfig.value = it

                if (gvm.versionConfig.value?.version?.versionNumber != "1.2.6") {
                    gvm.versionDialog.value = gvm.versionConfig.value?.version?.forcedUpdate == "true"
                }
            }
        }
    }

    private fun checkVersionV2() {
        safeLaunch {
            userRepo.checkAppVersion().let {
                if (it.isOk()) {
                    gvm.versionConfigV2.value = it.data
                    // When the response is OK, the dialog flag follows forceUpdate, so a
                    // non-forced update clears it and a null value counts as false.
                    gvm.versionDialog.value = gvm.versionConfigV2.value?.forceUpdate ?: false
                }
            }
        }
    }
}
