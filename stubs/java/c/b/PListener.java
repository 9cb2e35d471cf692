/* Stand-in for the Bmob pay plugin's SDK (billing, not available here): what a payment tells its caller. */
package c.b;

public interface PListener {
    void orderId(String orderId);

    void succeed();

    /** code -3: the WeChat pay plugin is not installed. */
    void fail(int code, String reason);

    void unknow();
}
