/*
 * Simplified Chinese text table for the MobiLink log viewer, keyed by the same numeric strings as
 * the other locale classes and handed whole to MessagesBase by getContents. Templates such as key
 * 60 put {1}, the referring file, before {0}, the missing file, relying on the numbered holes
 * rather than their order.
 */
package com.welredex.mllv;

/**
 * Carries only the Chinese table returned by getContents.
 */
public class MLLogFileViewerMessages_zh_CN extends MessagesBase {
    /**
     * Package-private and shared by every instance. Marked labels end in a parenthesised ampersand
     * letter such as (&F), keeping the mnemonic on the same keys as the other tables. Keys 48 and
     * 55 use full-width parentheses while other values use ASCII ones, and \n splits keys 53, 60,
     * 62 and 66 into lines.
     */
    static final Object[][] _contents = new Object[][] {
        { "8",  "{0} - MobiLink 服务器日志文件查看器" },

        {"19",  "同步" },
        {"10",  "消息" },
        {"30",  "概览" },

        {"67",  "文件(&F)" },
        {"68",  "打开(&O)..." },
        {"69",  "关闭(&C)" },

        {"70",  "帮助(&H)" },
        {"71",  "MobiLink 服务器日志文件查看器帮助(&M)" },

        {"49",  "同步" },
        {"50",  "详细信息" },
        {"24",  "用户名:" },
        {"25",  "远程 ID:" },
        {"26",  "开始时间:" },
        {"27",  "结束时间:" },
        {"28",  "持续时间:" },
        {"29",  "状态:" },
        {"52",  "时间" },
        {"51",  "消息" },
        {"73",  "同步 ID:" },

        {"20",  "已启动" },
        {"21",  "持续时间" },
        {"22",  "远程 ID" },
        {"23",  "用户名" },
        {"72",  "ID" },

        {"1",   "过滤" },
        {"2",   "显示错误(&E)" },
        {"3",   "显示警告(&W)" },
        {"4",   "显示信息(&I)" },

        {"6",   "开始于(&S):" },
        {"7",   "结束于(&N):" },

        {"5",   "应用(&A)" },

        {"16",  "远程 ID(&R):" },
        {"17",  "用户名(&U):" },
        {"18",  "包含(&C):" },

        {"11",  "类型" },
        {"12",  "时间戳" },
        {"13",  "ID" },
        {"14",  "消息" },

        {"57",  "消息" },

        {"31",  "文件(&F):" },
        {"32",  "名称" },
        {"33",  "日期" },
        {"34",  "概览(&S):" },
        {"38",  "统计" },
        {"39",  "值" },
        {"40",  "同步数" },
        {"41",  "用户数" },
        {"42",  "并发同步的最大数" },
        {"35",  "用户统计(&U):" },
        {"43",  "用户名" },
        {"44",  "同步" },
        {"45",  "平均同步时间" },
        {"46",  "错误" },
        {"47",  "%错误" },
        {"48",  "（全部）" },

        {"15",  "MobiLink 服务器日志文件" },

        {"36",  "错误" },
        {"37",  "I/O 错误阻止了概览信息收集。" },
        {"53",  "日志文件已损坏。\n所显示的一些或全部信息可能无效。" },

        {"54",  "错误" },
        {"55",  "（未知）" },
        {"58",  "未找到同步。" },
        {"59",  "未找到消息。" },
        {"60",  "未找到 \"{1}\" 所引用的文件 \"{0}\"。\n所显示的部分或全部信息可能无效。\n是否仍要查看日志？" },
        {"61",  "缺少日志文件" },
        {"62",  "读取日志文件时出错:\n{0}" },
        {"63",  "正在查找同步..." },
        {"64",  "正在查找消息..." },
        {"65",  "正在生成日志文件的摘要..." },
        {"66",  "文件 \"{0}\" 因大于 {1} 字节而无法装载。\n您仍可通过将其拆分为多个小于此限制值的文件来查看此日志文件。" },

    }; // _contents

    /**
     * Overrides the MessagesBase hook with the Chinese rows above.
     */
    @Override
    public Object[][] getContents() {
        // Gives every caller the same static array rather than a copy.
        return  _contents;
    } // getContents

}
