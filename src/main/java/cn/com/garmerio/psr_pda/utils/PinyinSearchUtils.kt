/*
 * Matches a Chinese product name against a search keyword by direct text, full pinyin or pinyin
 * initials, trying each in turn.
 */
package cn.com.garmerio.psr_pda.utils

import com.github.promeg.pinyinhelper.Pinyin
import java.util.Locale

object PinyinSearchUtils {
    /**
     * 简单版：支持中文、全拼（可无空格）、连续首字母。
     *
     * @param nameZh       商品中文名
     * @param keyword      搜索框输入的内容，可中文/拼音/首字母
     * @return 是否命中
     */
    fun matchZh(
        nameZh: String,
        keyword: String
    ): Boolean {
        val kw = keyword.trim()
        // A blank keyword matches every name.
        if (kw.isEmpty()) return true

        /* 1. 纯中文包含匹配 ---------------------------- */
        if (nameZh.contains(kw, ignoreCase = true)) return true

        /* 2. 以下情况直接不含拼音能力，提前退出 --------- */
        if (!kw.all { it in 'a'..'z' || it in 'A'..'Z' }) return false

        /* 3. 全拼（整串连写）匹配 ------------------------ */
        //可能存在多音字的情况，不考虑多音字的问题
        val kwLower = kw.lowercase(Locale.ROOT)
        // The pinyin of every character is joined without separators, so 宫保鸡丁 becomes
        // gongbaojiding and the keyword may be typed without spaces.
        val full = Pinyin.toPinyin(nameZh, "").lowercase(Locale.ROOT)
        if (full.contains(kwLower)) return true

        /* 4. 首字母匹配（任意连续子串） ------------------ */
        val initials = buildString {
            // Each Chinese character adds the first letter of its pinyin, and other characters are
            // kept unchanged. So 宫保鸡丁 gives gbjd, and bjd matches.
            for (ch in nameZh) {
                if (Pinyin.isChinese(ch)) {
                    append(Pinyin.toPinyin(ch).first().lowercaseChar())
                } else {
                    append(ch)
                }
            }
        }
        return initials.contains(kwLower)
    }
}
