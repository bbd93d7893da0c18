package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.feature.destinations.WebV4PageDestination
import com.evrovo.qsdoctor.repo.remote.model.CertificationsBaseResp
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

@Composable
fun YQDialogYLBottomSimple(
    resp:CertificationsBaseResp?,
    onConfirm:()->Unit,
    onCancel:()->Unit
){
    // Only the top corners are rounded because the sheet sits flush with the bottom edge.
    val shape=RoundedCornerShape(
        topStart= getW(20), topEnd= getW(20),
        bottomEnd= getW(0), bottomStart= getW(0)
    )
    val show= remember {
        mutableStateOf(true)
    }
    // Full-screen dimmed scrim; a tap anywhere outside the sheet cancels the dialog, and the sheet
    // is anchored to the bottom edge.
    Box(modifier=Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha=0.7f))
        .clickable{
            onCancel.invoke()
        },
        contentAlignment= Alignment.BottomCenter
    ){
        // Empty click handler consumes taps on the sheet so they never reach the scrim below,
        // which would call onCancel and close the dialog.
        Box(modifier=Modifier
            .clip(shape)
            .background(Color.White)

            .clickable {

            }
            ,
            contentAlignment=Alignment.TopStart,
        ){
            //bg
            Box(modifier=Modifier
                .fillMaxWidth()
                .height(getW(221))
                .background(
                    brush=Brush.verticalGradient(listOf(
                        Color(0xFFDCFEFF),Color(0xFFFFFFFF)
                    ))
                )

            )
            Column(modifier=Modifier
                .padding(horizontal= getW(30))
            ,
                verticalArrangement=Arrangement.Top,
                horizontalAlignment=Alignment.Start,
            ){
                HSpace(h=getW(60))
                Text("您之前在医路轻松已完成认证",
                    modifier=Modifier.fillMaxWidth(),
                    style= TextStyle(
                        color = contentTitleColor,
                        fontSize = getSpa(36), fontWeight = FontWeight.SemiBold
                        ),
                    textAlign= TextAlign.Center,
                    )
                HSpace(h=getW(9))
                Text("请确认身份信息，如有误可修改重新认证",
                    modifier=Modifier.fillMaxWidth(),
                    style= TextStyle(
                        color = Color(0xFF08A394),
                        fontSize = getSpa(32), fontWeight = FontWeight.SemiBold
                    ),
                    textAlign= TextAlign.Center,
                )
                HSpace(h=getW(40))
                // Half the avatar size (120); the card is pushed down by this much so the avatar
                // straddles its top edge.
                val topH=getW(60)
                Box(modifier=Modifier
                ,
                    contentAlignment= Alignment.TopStart
                ){
                    // Modifier order matters: the top padding comes before the background, so the
                    // grey card starts topH (60) below the avatar box top. The 120-wide avatar
                    // then sits half above the card and half over it. The inner top padding of 90
                    // clears the avatar's lower 60 with 30 to spare. The fixed height of 522
                    // includes that outer 60, and the fields scroll once they overflow.
                    Column(modifier=Modifier
                        .fillMaxWidth()
                        .height(getW(522))
                        .padding(top= topH)
                        .roundedBackground(Color(0xFFF4F5F7), getW(16))
                        .padding(horizontal= getW(40))
                        .padding(top= getW(90), bottom=getW(40))
                        .verticalScroll(rememberScrollState())
                    ,
                        verticalArrangement=Arrangement.Top,
                        horizontalAlignment=Alignment.Start
                    ){
                        // A null resp, user_info or field list leaves the card empty, as in the
                        // preview; entries render in iteration order.
                        resp?.user_info?.yl_cert_fields?.forEach {
                            Row(modifier=Modifier.fillMaxWidth(),
                                horizontalArrangement= Arrangement.Start,
                                verticalAlignment= Alignment.Top,
                            ){
                                // The top padding of 12 lines the 16-size dot up with the first
                                // text line rather than the row top.
                                Box(modifier=Modifier
                                    .padding(top= getW(12))
                                    .size(getW(16))
                                    .roundedBackground(Color(0xFF08A394), getW(16))
                                )
                                WSpace(w=getW(20))
                                Text("${it.key}：",
                                    textAlign= TextAlign.Start,
                                    style= TextStyle(
                                        color = Color(0xFF666666),
                                        fontSize = getSpa(28), fontWeight = FontWeight.Normal
                                    ),
                                )
                                // A null value shows as blank, so the key still appears alone.
                                Text(it.value?:"",
                                    modifier=Modifier.fillMaxWidth()
                                ,
                                    textAlign= TextAlign.Start,
                                    style= TextStyle(
                                        color = Color(0xFF333333),
                                        fontSize = getSpa(28), fontWeight = FontWeight.Normal
                                    ),
                                )
                            }
                            HSpace(h=getW(20))
                        }//end foreach
                    }
                    // Drawn after the card so it overlaps it. The avatar falls back from yl_avatar
                    // to avatar, then to an empty string.
                    CircleImage(modifier=Modifier
                        .align(Alignment.TopCenter)
                        .border(getW(2), Color.White, CircleShape)
                    ,
                        size= getW(120), img=resp?.user_info?.yl_avatar?:
                            resp?.user_info?.avatar?:""
                    )
                }
                HSpace(h=getW(40))
                PrimaryButton(modifier=Modifier.padding(horizontal= getW(0))
                    , text="确认身份",
                    height= getW(96),
                    bgColor= Color(0xFF08A394), shape= RoundedCornerShape(getW(80)),
                    onClick = { onConfirm.invoke() }
                )
                HSpace(h=getW(30))
                Text("信息有误？去修改",
                    modifier=Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable {
                            // If the router is null, nothing opens, but the dialog is still
                            // cancelled below.
                            App.gvm().router()?.nav(WebV4PageDestination(
                                url="https://m.app.example/cert/cert-start"
                            ))
                            // Dismissal follows navigation, so the dialog closes whether or not
                            // the page opened.
                            onCancel.invoke()
                        },
                    textDecoration= TextDecoration.Underline,
                    textAlign= TextAlign.Start,
                    style= TextStyle(
                        color = Color(0xFF666666),
                        fontSize = getSpa(28), fontWeight = FontWeight.Normal
                    ),
                )
                //安全区
                HSpace(h=getW(30))
                // Bottom inset keeps the edit link above the system navigation bar.
                Box(modifier=Modifier.windowInsetsPadding(
                    WindowInsets.navigationBars
                ))
            }

            // Placed after the Column so it draws on top; the offset pulls it 30 in from the right
            // edge and 30 down from the top.
            Image(painterResource(R.mipmap.icon_zs_close)
            ,contentDescription=null
                ,modifier=Modifier
                    .size(getW(40))
                    .offset(getW(-30), getW(30))
                    .align(Alignment.TopEnd)
                    .clickable {
                        onCancel.invoke()
                    }
            )

        }

    }
}
@Preview(showBackground=true)
@Composable
fun YQDialogBottomYLSimplePreview(){
    QsDoctorTheme{
        YQDialogYLBottomSimple(
            resp=null,
            onConfirm = {}, onCancel = {}
        )
    }
}
