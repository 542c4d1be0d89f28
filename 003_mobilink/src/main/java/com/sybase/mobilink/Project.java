package com.sybase.mobilink;

public class Project {
    public static class DatabaseInfo {}
    public static class RemoteDatabaseInfo {}
    public static class SyncModelInfo {}
    public static class MLCmdLineInfo { public static class MLOptions {} }
    public static class MLProtocolSpec {}
    public static class MLProtocolOption {}
    public static class MLProtocolType {}
    public static class ProjectEvent {}
    public interface ProjectListener {}
}
