/*
 * Copies one file from the app's assets into its external files directory, under the given
 * subfolder or "debugs" when none is given, overwriting any existing copy; copyAssetToSDCard
 * builds the target path and opens both streams, then copyFile drains and closes them.
 */
package com.evrovo.qsdoctor.feature.videotask.utils

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * 辅助工具类，用于从assets复制文件到设备外部存储
 */
object AssetCopyUtil {
    
    /**
     * 将assets目录中的文件复制到设备外部存储
     * @param context 应用上下文
     * @param name 资源文件在assets目录中的名称
     * @param dirName 目标子目录名称，为空时使用 "debugs"
     * @return 复制是否成功
     */
    fun copyAssetToSDCard(context: Context, name: String, dirName: String? = null): Boolean {
        // 获取应用外部存储上的私有目录
        val externalFilesDir = context.getExternalFilesDir(dirName ?: "debugs")
        
        // 构建目标文件路径
        val outFile = File(externalFilesDir, name)
        
        // 创建必要的父目录
        if (outFile.parentFile?.exists() != true) {
            // The asset name doubles as the relative target path, so a name like "a/b.txt" needs
            // the "a" folder created here first.
            outFile.parentFile?.mkdirs()
        }
        
        // 从assets复制（已存在的文件会被覆盖）
        try {
            val inputStream = context.assets.open(name)
            val outputStream = FileOutputStream(outFile)
            copyFile(inputStream, outputStream)
        } catch (e: IOException) {
            e.printStackTrace()
            // Any IOException while opening or copying is printed and reported as false.
            return false
        }
        
        return true
    }
    
    /**
     * 复制文件内容，关闭流
     */
    private fun copyFile(inputStream: InputStream, outputStream: OutputStream) {
        val buffer = ByteArray(1024)
        var read: Int
        // Copies in 1024-byte chunks until read() returns -1 at end of stream, writing only the
        // bytes actually read.
        while (inputStream.read(buffer).also { read = it } > 0) {
            outputStream.write(buffer, 0, read)
        }
        outputStream.flush()
        inputStream.close()
        outputStream.close()
    }
}
