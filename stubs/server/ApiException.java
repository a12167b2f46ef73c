package server;

/**
 * Part of the replacement API server (stand-in for the app's unavailable backend): a non-zero
 * envelope status with its message, thrown by a handler and answered as {"status":..,"msg":..}.
 */
public class ApiException extends RuntimeException {
    public static final int NOT_LOGGED_IN = 10000;
    public static final int BAD_TOKEN = 10001;
    public static final int BAD_PARAM = 20001;
    public static final int BIND_FAIL = 20003;
    public static final int NOT_FOUND = 31000;
    public static final int OFFLINE = 31001;
    public static final int NOT_ALLOWED = 31003;
    public static final int NOT_BOUGHT = 35000;
    public static final int RECHARGE = 36000;
    public static final int BUY = 37000;
    public static final int WITHDRAW_LIMIT = 39200;

    public final int status;

    public ApiException(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
