/* Stand-in for the Bmob pay plugin's SDK (billing, not available here): what an order query tells its caller. */
package c.b;

public interface QListener {
    /** status "SUCCESS" means paid. */
    void succeed(String status);

    void fail(int code, String reason);
}
