/*
 * Holds the counts from counting a text, with Chinese and non-Chinese characters counted
 * separately.
 */
package com.evrovo.qsdoctor.feature.videotask.utils

data class WordCountResult(
    val countWordsNum: Int,
    val countNotSpaceCharactersNum: Int,
    // 总数（中文 + 实际输入字符数）
    val countCharactersNum: Int,
    // 实际字符数即英文、标点等（非中文）
    val notChineseNum: Int,
    // 中文数量
    val chineseNum: Int
)
