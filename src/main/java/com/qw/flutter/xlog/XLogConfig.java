package com.qw.flutter.xlog;

/**
 * Defaults apply to any field the caller leaves unset; logFileNamePrefix and isPrintThreadName are
 * never set over the channel.
 */
public class XLogConfig {
    //日志文件名前缀
    public String logFileNamePrefix = "xlog";
    //日志存储路径
    public String logPath;
    //加密日志公钥
    public String encryptPubKey;
    //日志输出是否展示在控制台
    public boolean isConsoleLogOpen = true;
    //Android 使用android log打印tag信息
    public String logTag = "BaseLibTag";
    //日志是否打印线程信息
    public boolean isPrintThreadName = true;
}
