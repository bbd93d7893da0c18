/*
 * Subclasses the JPush JCommonService and adds no behavior of its own.
 */
package com.evrovo.qsdoctor.jpush

import cn.jpush.android.service.JCommonService

class DoctorJPushService : JCommonService()
