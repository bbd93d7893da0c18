/*
 * Defines the five YiQuan home tabs as enum entries, each carrying a position, a path segment, a
 * display label and an icon string. The order values run 0 to 4 in declaration order, so each
 * equals the entry's ordinal. Code that looks a tab up by order or by type relies on these values
 * staying unique.
 */
package com.evrovo.qsdoctor.router

/**
 * Bottom tabs of the YiQuan home page, in display order. type is the tab's path segment under
 * "/yq_home_index/".
 */
enum class YiQuanHomeTab(val order: Int, val type: String, val title: String, val icon: String) {
    /**
     * The Chinese titles are the labels shown on the tabs; type is the Latin path segment, so the
     * two are kept separately.
     */
    INDEX(0, "shouye", "首页", ICON_HOME),
    COLLEAGUE(1, "tonghang", "同行", ICON_COLLEAGUE),
    CHAT(2, "changliao", "畅聊", ICON_CHAT),
    MESSAGE(3, "xiaoxi", "消息", ICON_MESSAGE),
    ME(4, "wode", "我的", ICON_ME),
}

/**
 * Image data for COLLEAGUE's icon, kept as one literal. internal limits its use to this module.
 */
internal const val ICON_COLLEAGUE = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAQAAAD9CzEMAAABFUlEQVR42u1WUQ3EIAxFyiRMAhKQMAknYQ6QcFKQgAQkVAJjhNvuEuCVke3jwuvPwqN9WaEtQgwMDPw3JqGFFT6YDV9TMw+wCIrOH6Ow0sLD8D5jC5uHyaFsAEqJQDyEzrrvpiO/Ah7CFgNYIGB5Ar5iO96A7xawvQIoRbY3ReiQde8h335Nby+0B1rFA81uYKAfMlw9k+46hS8dVlp4UGQuW6nuKCaZbRaOU2xztRnvRTWnfVTlC1AFt9+moNLeOp8N75mmwOhU+eQQW4BSIhzgmXOsPLskf7YtTeHP7u8Af8A1C7jo9wL8ca/9BZNxKtR5OOZrpsG/fz0BzCUBA3zNKUCXBAhUA/Hecuidt/a+8wbuxQZWQRT2quKJdgAAAABJRU5ErkJggg=="
/**
 * Image data for CHAT's icon.
 */
internal const val ICON_CHAT = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAQAAAD9CzEMAAAAz0lEQVR42mNgGAWjgPrAgGE+w32G/2TA+0CdBvgNF2DoJ8toZNgPNAWn8ecpNh4Ez+Oyop8qxkN8gTXs/1MRYomL+VS1YD6mBfepasF9TAv+UxmOWjAELCgA5kcBIEmOGBEWFMDFC0gWI8oCAaQSilSxwWEBzYOI5pE8mtGGpQU0r3BoXmXSvNKnebOFDg0vmjcd6dD4RYAGNE8bULsRvx/J+P2EPE0OeI8vRVMOFODGJ9CmlxMANvw9gwOtulENtIlY5CimScQiFxqjYBgBADagQf2yzgS7AAAAAElFTkSuQmCC"
/**
 * Image data for MESSAGE's icon.
 */
internal const val ICON_MESSAGE = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAQAAAD9CzEMAAAAyklEQVR42u2X6wnDMAyENUJH8QgdxaNoA4+kETKKR3AVmhRDS7FegYB0v0LCfSA50QUgy7UqdFaNA3QYrB4HGIfuCCiAQB8A8VXxM39O1rOI75jrAe2n+anGT5jst7/2uzY9YsXehGhL9u9GqUY7BFKMm0QAkp/7IZTwvUAxACMbpGhSFwO67rMmUQISkIAEJOAiQFXsge+9UD3XjHD1hAOaC0AVw/YgOcd3U+RdyRnkbV+sQUsexPBmgPAWhQ/5gmN6/syif3NM9QK7ZkzAH+lKVAAAAABJRU5ErkJggg=="
