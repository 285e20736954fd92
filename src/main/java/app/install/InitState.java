package app.install;

public final class InitState {
    public final int code;

    public static final InitState UNINITIALIZED = new InitState(1, "未初始化");
    public static final InitState INITIALIZING = new InitState(2, "正在初始化");
    public static final InitState INIT_FAILED = new InitState(-1, "初始化失败");
    public static final InitState INIT_SUCCEEDED = new InitState(0, "初始化成功");
    public static final InitState INIT_ERROR = new InitState(-2, "初始化错误");

    public InitState(int code, String message) {
        this.code = code;
    }
}
