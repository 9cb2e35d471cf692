/*
 * Stand-in for the Bmob pay plugin's SDK (billing, not available here). It answers unpaid: pay
 * reports an order id and then a failure, query reports a failure. Only a test's own call to
 * answerForTest makes it answer paid, or report the WeChat plugin missing.
 */
package c.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BP {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    /** The fail code for a WeChat payment when the pay plugin is not installed. */
    public static final int NO_PLUGIN = -3;

    private static int answer = UNPAID;
    private static int orderCount = 0;

    /** For tests only: what later payments and queries answer (UNPAID, PAID or NO_PLUGIN). */
    public static void answerForTest(int value) {
        answer = value;
    }

    public static void init(Context context, String appKey) {
    }

    public static void ForceFree() {
    }

    /** Reports on the main looper, as the service does. */
    public static void pay(Activity activity, final String title, String description, double price,
            final boolean alipay, final PListener listener) {
        final String orderId = "standin" + System.currentTimeMillis() + "_" + (++orderCount);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == NO_PLUGIN && !alipay) {
                    listener.fail(NO_PLUGIN, "pay plugin not installed");
                    return;
                }
                listener.orderId(orderId);
                if (answer == PAID) {
                    listener.succeed();
                } else {
                    listener.fail(-1, "not paid");
                }
            }
        });
    }

    public static void query(Context context, String orderId, final QListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == PAID) {
                    listener.succeed("SUCCESS");
                } else {
                    listener.fail(-1, "no paid order");
                }
            }
        });
    }
}
