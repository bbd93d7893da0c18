package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.contentToolboxBGColor
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW

// Bottom-sheet dialog with a title bar, a close button and a grid of toolbox entries.
@Composable
fun DialogBottomSimple(title: String, onCancel: () -> Unit) {
    // Only the top corners are rounded, because the panel is aligned to the bottom edge and its
    // lower corners meet the screen border.
    val shape = RoundedCornerShape(topStart = getW(20), topEnd = getW(20), bottomEnd = getW(0), bottomStart = getW(0))
    // The dimmed backdrop covers the whole screen, so a tap anywhere outside the white panel
    // dismisses the dialog through onCancel.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.7f))
        .clickable { onCancel() },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Consumes clicks so that taps on the panel don't dismiss the dialog
        Box(modifier = Modifier
            .clip(shape)
            .background(Color.White)
            .padding(getW(30))
            .height(getW(745))
            .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            // Padding is applied before height, so the fixed 745-unit height sits inside it. The
            // panel is therefore 805 units tall, and content that runs longer than 745 units is
            // laid out past that height.
            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){

                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                    // The title and close icon share one Box. The title fills the width and
                    // centres its text, while the icon is pinned to the top end. The icon is
                    // declared last so it is drawn above the title and receives the tap.
                    Box(contentAlignment = Alignment.TopStart){
                        // Title
                        Text(
                            text = title,
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyle(color = contentTitleColor, fontSize = getSpa(32), fontWeight = FontWeight.Bold),
                            textAlign = TextAlign.Center
                        )
                        // This calls the same onCancel as the backdrop, so both ways of closing
                        // run one path. With a null description, screen readers will not announce
                        // the icon.
                        Image(painter = painterResource(id = R.mipmap.icon_close_circle),
                            contentDescription = null,
                            modifier = Modifier
                                .size(getW(40))
                                .align(Alignment.TopEnd)
                                .clickable { onCancel() })

                    }
                }
                HSpace(getW(50))
                // =======================================================================================
                // 第一行
                // ToolBox Row 1
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each tile asks for permission first. Work is started only from onGranted, so
                    // a tap does nothing else until permission is granted.
                    Column(
                        modifier = Modifier
                            .width(getW(212))
                            .height(getW(182))
                            .padding(horizontal = getW(0))
                            .roundedBackground(contentToolboxBGColor)
                            .clickable { checkPermission(object : PermissionCallback {
                                override fun onGranted() {
                                    // This is the only tile that passes true as the first
                                    // argument. The other tiles pass false.
                                    StartWorker.Generall.start(true, PaperWriteParam(add = true).toJson())
                                }
                            }) },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // Coil loads the resource id. Because the size is square, FillWidth scales
                        // the icon to the 50-unit width.
                        Image(
                            painter = rememberAsyncImagePainter(R.mipmap.icon_toolbox_32),
                            contentDescription = null,
                            modifier = Modifier.size(getW(50)),
                            contentScale = ContentScale.FillWidth
                        )
                        HSpace(getW(12))
                        Text(text = "文章创作",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(28)
                            )
                        )

                    }//end Column

                    // A full row is three 212-unit tiles with two 27-unit gaps, which makes 690
                    // units. With 30 units of padding on each side, the panel is 750 units wide,
                    // since it has no width of its own.
                    WSpace(getW(27))

                    Column(
                        modifier = Modifier
                            .width(getW(212))
                            .height(getW(182))
                            .padding(horizontal = getW(0))
                            .roundedBackground(contentToolboxBGColor)
                            .clickable { checkPermission(object : PermissionCallback{
                                override fun onGranted() {
                                    // The parameters match the first tile exactly. The two tiles
                                    // differ only in the boolean passed to start.
                                    StartWorker.Generall.start(false,PaperWriteParam(add = true).toJson())
                                }
                            }) },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Image(
                            painter = rememberAsyncImagePainter(R.mipmap.icon_toolbox_41),
                            contentDescription = null,
                            modifier = Modifier.size(getW(50)),
                            contentScale = ContentScale.FillWidth
                        )
                        HSpace(getW(12))
                        Text(text = "脚本创作",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(28)
                            )
                        )

                    }//end Column

                    WSpace(getW(27))

                    Column(
                        modifier = Modifier
                            .width(getW(212))
                            .height(getW(182))
                            .padding(horizontal = getW(0))
                            .roundedBackground(contentToolboxBGColor)
                            .clickable { checkPermission(object : PermissionCallback{
                                override fun onGranted() {
                                    // maxWord = 5 is fixed here, so the user cannot change it from
                                    // this tile.
                                    StartWorker.Generall.start(false,PaperReadParam(maxWord = 5).toJson())
                                }
                            }) },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Image(
                            painter = rememberAsyncImagePainter(R.mipmap.icon_toolbox_22),
                            contentDescription = null,
                            modifier = Modifier.size(getW(50)),
                            contentScale = ContentScale.FillWidth
                        )
                        HSpace(getW(12))
                        Text(text = "期刊查找",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(28)
                            )
                        )

                    }//end Column

                }//end Row

                HSpace(getW(30))

                // ToolBox Row 2
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The second row holds a single tile. Arrangement.Start keeps it under the
                    // first tile of the row above instead of centring it.
                    Column(
                        modifier = Modifier
                            .width(getW(212))
                            .height(getW(182))
                            .padding(horizontal = getW(0))
                            .roundedBackground(contentToolboxBGColor)
                            .clickable { checkPermission(object : PermissionCallback{
                                override fun onGranted() {
                                    StartWorker.Generall.start(false,PaperDesignParam().toJson())
                                }
                            }) },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Image(
                            painter = rememberAsyncImagePainter(R.mipmap.icon_toolbox_42),
                            contentDescription = null,
                            modifier = Modifier.size(getW(50)),
                            contentScale = ContentScale.FillWidth
                        )
                        HSpace(getW(12))
                        Text(text = "实验方案设计",
                            style = TextStyle(
                                color = contentTitleColor,
                                fontSize = getSpa(28)
                            )
                        )

                    }//end Column

                }//end Row

                HSpace(getW(30))
            }

        }//END Box White panel
    }

}
