/*
 * Retrofit suspend API with two POST endpoints: paging the user's to-do items and adding an
 * invitation membership from QR-code params.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.repo.remote.model.UserTodos
import com.evrovo.qsdoctor.repo.remote.params.QRCodeParams
import com.evrovo.qsdoctor.repo.remote.params.ToDoParams
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The invitation call's payload is typed Any?, so callers get no typed result from it.
 */
interface MedService {
    /**
     * 分页获取用户待办
     */
    @POST("/marketing/client/user-todos/page")
    suspend fun getUserTodoPage(@Body toDoParams: ToDoParams): BaseResp<UserTodos>

    /**
     * 领取二维码
     */
    @POST("/marketing/client/invitation/membership/add")
    suspend fun getInvitationMembershipAdd(@Body qrCodeParams: QRCodeParams): BaseResp<Any?>
}
