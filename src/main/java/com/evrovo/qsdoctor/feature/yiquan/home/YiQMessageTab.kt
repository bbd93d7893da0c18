/*
 * Tabs of the message screen, each carrying its display title.
 */
package com.evrovo.qsdoctor.feature.yiquan.home

enum class YiQMessageTab(val title: String) {
  SYS_NOTIFY("系统通知"),
  INTERACTIVE_NOTIFY("互动通知");
}
