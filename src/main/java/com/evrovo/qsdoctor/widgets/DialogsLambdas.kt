/*
 * Holds dialog preview bodies as top-level composable lambda values. Each calls one dialog
 * composable with fixed sample text and empty callbacks, so it renders without any app state. None
 * of them reads or changes shared state, so they can be invoked in any order.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.runtime.Composable

import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp

/*
 * Bodies of the Dialogs.kt previews, held for ComposableSingletonsDialogs in the order of the
 * previews: DialogsLambda1 is lambda1, DialogsLambda9 lambda2, DialogsLambda10…16 lambda3…9,
 * DialogsLambda2…8 lambda10…16. A preview with an empty body holds its dialog with the sample
 * data of its standalone preview file, or with no-op callbacks.
 */

internal val DialogsLambda1: @Composable () -> Unit = {
    YQDialogCancelSimple(title = "查看大图", onCancel = {})
}

internal val DialogsLambda2: @Composable () -> Unit = {
    DialogAppVersion(
        version = "版本V2.2.1",
        content = "QS-Doctor 1.2.0 版本已发布，快来更新体验吧。",
        confirmBtn = "立即更新",
        cancelBtn = "取消",
        onCancel = {},
        onConfirm = {}
    )
}

/**
 * DialogsLambda3 and DialogsLambda4 make the same DialogSimple call with the same arguments.
 */
internal val DialogsLambda3: @Composable () -> Unit = {
    DialogSimple("Sample Text", "Ok") { }
}

internal val DialogsLambda4: @Composable () -> Unit = {
    DialogSimple("Sample Text", "Ok") { }
}

internal val DialogsLambda5: @Composable () -> Unit = {
    DialogSimpleTop("目前沒有排程", "就診號碼: 無")
}

/**
 * cancelBtn is given as an empty string in this preview.
 */
internal val DialogsLambda6: @Composable () -> Unit = {
    DialogRouterSimple(title = "该功能即将上线，敬请期待", confirmBtn = "好的", cancelBtn = "", onCancel = {}, onConfirm = {})
}

/**
 * The sample CertificationsBaseResp passes position and title as the strings "5" and "1".
 */
internal val DialogsLambda10: @Composable () -> Unit = {
    YQDialogBottomSimple(
        "请选择发布方式",
        info = CertificationsBaseResp(
            certification = "对外开展老年痴呆脑肿瘤研究",
            name = "二狗子",
            position = "5",
            title = "1"
        ),
        onCancel = { }
    )
}

/**
 * This previews the dialog with resp set to null.
 */
internal val DialogsLambda11: @Composable () -> Unit = {
    YQDialogYLBottomSimple(resp = null, onConfirm = {}, onCancel = {})
}

internal val DialogsLambda12: @Composable () -> Unit = {
    DialogAppZhuShou(onTab1 = {}, onTab2 = {}, onClose = {})
}

internal val DialogsLambda13: @Composable () -> Unit = {
    ImageDialog(onClose = {})
}

/**
 * The router previews take seven positional arguments: five strings, then two empty lambdas.
 */
internal val DialogsLambda14: @Composable () -> Unit = {
    DialogRouter2Simple(
        "您有1个科普视频任务待领取！",
        "8_4202_科普视频医生端33-7_12709有效期至：2028-09-30 23:59:59",
        "请注意：此认证通道仅面向拥有平台任务的医生开放。如果您无此需求，请勿提交。",
        "去领取",
        "取消",
        {},
        {}
    )
}

/**
 * Arguments identical to DialogsLambda14, so any difference on screen comes from
 * DialogRouter3Simple itself.
 */
internal val DialogsLambda15: @Composable () -> Unit = {
    DialogRouter3Simple(
        "您有1个科普视频任务待领取！",
        "8_4202_科普视频医生端33-7_12709有效期至：2028-09-30 23:59:59",
        "请注意：此认证通道仅面向拥有平台任务的医生开放。如果您无此需求，请勿提交。",
        "去领取",
        "取消",
        {},
        {}
    )
}

/**
 * Again the same arguments as DialogsLambda14, rendered through DialogRouter4Simple.
 */
internal val DialogsLambda16: @Composable () -> Unit = {
    DialogRouter4Simple(
        "您有1个科普视频任务待领取！",
        "8_4202_科普视频医生端33-7_12709有效期至：2028-09-30 23:59:59",
        "请注意：此认证通道仅面向拥有平台任务的医生开放。如果您无此需求，请勿提交。",
        "去领取",
        "取消",
        {},
        {}
    )
}
